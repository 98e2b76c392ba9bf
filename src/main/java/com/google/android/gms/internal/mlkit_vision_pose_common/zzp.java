package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class zzp extends zzi {
    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null.
     */
    public static boolean zza(Object obj, Object other) {
        if (obj == other) {
            return true;
        }
        return obj != null && obj.equals(other);
    }
}
