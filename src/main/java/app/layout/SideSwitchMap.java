/*
 * Builds a table turning Side ordinals 0, 1 and 2 into case numbers 1, 2 and 3; slots never
 * written stay 0.
 */
package app.layout;

/** Compiler-generated switch map over Side ordinals. */
public abstract class SideSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[Side.values().length];
        try {
            // A NoSuchFieldError here leaves only this entry at 0.
            Side side = Side.LEFT;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Side side = Side.LEFT;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Side side = Side.LEFT;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
