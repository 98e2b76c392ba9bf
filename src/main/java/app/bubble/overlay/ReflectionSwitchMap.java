/*
 * Builds a static array, once at class load, that maps a ReflectionMode ordinal to a case number
 * starting at 1.
 */
package app.bubble.overlay;

import app.scene.ReflectionMode;

// Ordinal lookup table used by switches over ReflectionMode.
public abstract class ReflectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array has one slot per ReflectionMode value. Ordinals 0 to 3 get 1 to 4, and any
        // further slots stay 0.
        int[] iArr = new int[ReflectionMode.values().length];
        try {
            // Each entry sits in its own try, so a NoSuchFieldError from reading
            // ReflectionMode.reflector skips only that entry and leaves it 0.
            com.appodeal.ads.utils.reflection.a reflector = ReflectionMode.reflector;
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            com.appodeal.ads.utils.reflection.a reflector = ReflectionMode.reflector;
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            com.appodeal.ads.utils.reflection.a reflector = ReflectionMode.reflector;
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            com.appodeal.ads.utils.reflection.a reflector = ReflectionMode.reflector;
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
