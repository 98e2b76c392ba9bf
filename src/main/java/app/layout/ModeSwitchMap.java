/*
 * Builds a table turning Mode ordinals 0, 1 and 2 into case numbers 1, 2 and 3; any further
 * ordinals keep 0.
 */
package app.layout;

/** Compiler-generated switch map over Mode ordinals. */
public abstract class ModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[Mode.values().length];
        // A NoSuchFieldError here skips just this entry.
        try {
            Companions companion = Mode.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Mode.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Mode.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
