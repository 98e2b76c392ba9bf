// Stand-in for ML Kit acceleration's toString helper (an obfuscated SDK class that can't be had): "Name{a=1, b=2}".
package com.google.android.gms.internal.mlkit_acceleration;

public final class zzt {
    private final StringBuilder text;
    private String separator = "";

    zzt(String className) {
        text = new StringBuilder(className).append('{');
    }

    public zzt zza(String name, Object value) {
        text.append(separator).append(name).append('=').append(value);
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
