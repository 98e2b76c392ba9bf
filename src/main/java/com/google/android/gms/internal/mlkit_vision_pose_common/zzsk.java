/*
 * Immutable value of five parts copied from a zzse builder; equals and hashCode both cover all
 * five in field order, and any part may be null.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

public final class zzsk {
    private final zzsf zza;
    private final zzsh zzb;
    private final zzsh zzc;
    private final zzbd zzd;
    private final zzsi zze;

    public zzsk(zzse builder, zzsj marker) {
        this.zza = zzse.zzg(builder);
        // zzb and zzc share the type zzsh but come from different builder accessors, zzi and zzh;
        // swapping these two lines would compile and silently exchange the values.
        this.zzb = zzse.zzi(builder);
        this.zzc = zzse.zzh(builder);
        this.zzd = zzse.zza(builder);
        this.zze = zzse.zzj(builder);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzsk)) {
            return false;
        }
        zzsk other = (zzsk) obj;
        return Objects.equal(this.zza, other.zza) && Objects.equal(this.zzb, other.zzb) && Objects.equal(this.zzc, other.zzc) && Objects.equal(this.zzd, other.zzd) && Objects.equal(this.zze, other.zze);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.zza, this.zzb, this.zzc, this.zzd, this.zze);
    }

    /**
     * Getter letters do not match field letters: zza() returns zzd, zzb() zza, zzc() zzc, zzd()
     * zzb and zze() zze; the zzcm numbers follow field declaration order instead.
     */
    @Nullable
    @zzcm(zza = 4)
    public final zzbd zza() {
        return this.zzd;
    }

    @Nullable
    @zzcm(zza = 1)
    public final zzsf zzb() {
        return this.zza;
    }

    @Nullable
    @zzcm(zza = 3)
    public final zzsh zzc() {
        return this.zzc;
    }

    @Nullable
    @zzcm(zza = 2)
    public final zzsh zzd() {
        return this.zzb;
    }

    @Nullable
    @zzcm(zza = 5)
    public final zzsi zze() {
        return this.zze;
    }
}
