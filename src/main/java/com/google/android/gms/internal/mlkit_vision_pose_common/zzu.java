/*
 * Entry-set view over the map held by a zzw: iteration goes through zzv, membership checks use the
 * inner map's entry set, and removal hands the key to zzae.zzk.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

final class zzu extends zzbm {
    final zzw zza;

    public zzu(zzw mapOwner) {
        super();
        this.zza = mapOwner;
    }

    @Override
    public final Map zza() {
        return this.zza;
    }

    @Override
    public final Iterator iterator() {
        return new zzv(this.zza);
    }

    @Override
    public final boolean contains(Object obj) {
        Collection entrySet = this.zza.zza.entrySet();
        entrySet.getClass();
        // Entry sets may reject unusual arguments with ClassCastException or NullPointerException;
        // both are turned into false.
        try {
            return entrySet.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override
    public final boolean remove(Object obj) {
        // Checking first means the Map.Entry cast below is reached only for objects already found,
        // so anything else returns false.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        zzw mapOwner = this.zza;
        zzae.zzk(mapOwner.zzb, entry.getKey());
        return true;
    }
}
