/*
 * Built once, when the class initializes.
 */
package app.garvavex;

import app.blur2.FillMode;
import app.modes.FillModeLookup;

// Switch table from FillMode ordinals to case labels.
public abstract class QualityMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the FillMode constant count; ordinals 0, 1 and 2 map to 1, 2 and 3, and any
        // further ordinal stays 0.
        int[] mapping = new int[FillMode.values().length];
        try {
            FillModeLookup lookup = FillMode.lookup;
            // Each slot has its own try, so a NoSuchFieldError leaves only that slot at 0 while
            // the others still fill.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FillModeLookup lookup = FillMode.lookup;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FillModeLookup lookup = FillMode.lookup;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
