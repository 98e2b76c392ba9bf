/*
 * Immutable value holding a zzov and an Integer taken from a zzou builder; equality and hashing
 * depend on those two values only, since zzc and zzd are set to null.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

public final class zzox {
    private final zzov zza;
    private final Integer zzb;
    private final Integer zzc;
    private final Boolean zzd;

    public zzox(zzou builder, zzow marker) {
        // zzou.zzc supplies the zzov that zza() returns, and zzou.zze the Integer that zzb()
        // returns.
        this.zza = zzou.zzc(builder);
        this.zzb = zzou.zze(builder);
        this.zzc = null;
        this.zzd = null;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzox)) {
            return false;
        }
        zzox other = (zzox) obj;
        // Objects.equal treats two nulls as equal, so two instances whose values are both null
        // compare equal.
        return Objects.equal(this.zza, other.zza) && Objects.equal(this.zzb, other.zzb) && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null);
    }

    @Override
    public final int hashCode() {
        // Hashes the same values that equals compares, so equal instances always produce the same
        // hash.
        return Objects.hashCode(this.zza, this.zzb, (Object) null, (Object) null);
    }

    @Nullable
    @zzcm(zza = 1)
    public final zzov zza() {
        return this.zza;
    }

    @Nullable
    @zzcm(zza = 2)
    public final Integer zzb() {
        return this.zzb;
    }
}
