/*
 * Builds a table turning a Style ordinal into a 1-based case number; ordinals 0 to 3 map to 1 to
 * 4, but ordinal 5 maps to 5 and ordinal 4 to 6, so the numbers do not follow declaration order.
 */
package app.layout;

/** Compiler-generated switch map over Style ordinals. */
public abstract class StyleSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Slots never written stay 0.
        int[] is = new int[Style.values().length];
        try {
            Companions companion = Style.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Style.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Style.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Style.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Style.Companion;
            is[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Style.Companion;
            is[4] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
