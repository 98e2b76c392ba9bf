/*
 * Lookup table from CaptureSource ordinal slots to switch case numbers, filled once when the class
 * loads; slots 0 to 3 receive 1 to 4.
 */
package app.profile;

import capture.CaptureSource;

public abstract class CameraSourceMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CaptureSource.values().length];
        // Each slot has its own try, so a NoSuchFieldError leaves only that slot at 0 instead of
        // failing class setup.
        try {
            CaptureSource source = CaptureSource.CAMERA;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureSource source = CaptureSource.CAMERA;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureSource source = CaptureSource.CAMERA;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureSource source = CaptureSource.CAMERA;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
