// Stand-in for ML Kit acceleration's toString helper factory (an obfuscated SDK class that can't be had).
package com.google.android.gms.internal.mlkit_acceleration;

public final class zzu {
    public static zzt zza(String className) {
        return new zzt(className);
    }
}
