/*
 * Builds a table turning SizeUnit ordinals 0 to 5 into case numbers 1 to 6 in plain order; any
 * ordinal past 5 keeps 0.
 */
package app.layout;

/** Compiler-generated switch map over SizeUnit ordinals. */
public abstract class UnitSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from SizeUnit.values(), so the array has one slot per constant; the six writes
        // need at least six constants.
        int[] is = new int[SizeUnit.values().length];
        // A NoSuchFieldError skips only this entry.
        try {
            Companions companion = SizeUnit.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = SizeUnit.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = SizeUnit.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = SizeUnit.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = SizeUnit.Companion;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = SizeUnit.Companion;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
