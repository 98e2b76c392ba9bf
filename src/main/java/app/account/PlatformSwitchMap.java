/*
 * Lookup table turning a Platform ordinal into a switch case number. The array has
 * Platform.values().length slots, and indexes 0 to 5 receive 1 to 6. Unset slots keep 0, meaning
 * no case.
 */
package app.account;

/** Ordinal lookup table for switches over {@link Platform}. */
public abstract class PlatformSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Platform.values().length];
        // A NoSuchFieldError raised by reading Platform.YOUTUBE is caught per store, so the
        // remaining slots are still filled.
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
