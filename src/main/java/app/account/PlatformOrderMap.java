/*
 * Lookup table from a Platform ordinal to a switch case number. The array is sized by
 * Platform.values().length, and slots 0 to 5 receive 1 to 6. Any slot not set stays 0, meaning no
 * case.
 */
package app.account;

/** Ordinal lookup table for switches over {@link Platform}. */
public abstract class PlatformOrderMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Platform.values().length];
        // Each store follows a read of Platform.YOUTUBE inside its own try. If that constant is
        // absent at run time, NoSuchFieldError skips only that store, and later stores still run.
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Platform platform = Platform.YOUTUBE;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
