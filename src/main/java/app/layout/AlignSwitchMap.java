/*
 * Builds a table that turns an Align ordinal into a 1-based case number: ordinals 0 to 3 map to 1
 * to 4, and any slot never written stays 0.
 */
package app.layout;

/** Compiler-generated switch map over Align ordinals. */
public abstract class AlignSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[Align.values().length];
        // A NoSuchFieldError skips only this entry and leaves it at 0.
        try {
            Companions companion = Align.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Align.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Align.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Align.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
