/*
 * Fills a table where Platform ordinals 0 through 4 hold branch numbers 1 through 5.
 */
package app.live.ui;

import app.account.Platform;

// Maps Platform ordinals to the branch numbers used by switches over Platform
public abstract class PlatformSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the Platform constant count; the fixed indices 0 to 4 below need at least five
        // constants, and slots past the fifth stay 0.
        int[] mapping = new int[Platform.values().length];
        try {
            // Reading Platform.YOUTUBE inside the try means a NoSuchFieldError only leaves this
            // slot at 0.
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
        $EnumSwitchMapping$0 = mapping;
    }
}
