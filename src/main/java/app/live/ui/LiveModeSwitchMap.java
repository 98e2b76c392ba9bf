package app.live.ui;

import live.LiveMode;

// Maps LiveMode ordinals to the branch numbers used by switches over LiveMode
public abstract class LiveModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the enum so every ordinal has a slot; constants left unmapped stay 0, which
        // matches no branch.
        int[] mapping = new int[LiveMode.values().length];
        try {
            mapping[LiveMode.FIRST_LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveMode.REGULAR_LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
