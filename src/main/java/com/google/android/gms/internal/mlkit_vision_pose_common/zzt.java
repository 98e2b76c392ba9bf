/*
 * Map-backed collection type whose List-specific methods delegate to zzae, casting between
 * Collection and List on the way.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.List;
import java.util.Map;

class zzt extends zzae implements zzbj {
    public zzt(Map map) {
        super(map);
    }

    @Override
    public Collection zza() {
        throw null;
    }

    @Override
    public final Collection zzb(Object obj, Collection collection) {
        // A collection that is not a List throws ClassCastException at this cast.
        return zzf(obj, (List) collection, null);
    }

    @Override
    public final List zzc(Object obj) {
        return (List) zze(obj);
    }
}
