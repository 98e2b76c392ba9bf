/*
 * Builds a switch table indexed by AdFormat2 ordinal that maps Static, Video and Rewarded to 1, 2
 * and 3; each store is guarded, so a missing constant leaves its slot at 0.
 */
package app.mraid;

public abstract class AdFormatSwitchMap {

    public static final int[] substitutions;

    static {
        int[] sub = new int[AdFormat2.values().length];
        try {
            sub[AdFormat2.Static.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sub[AdFormat2.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sub[AdFormat2.Rewarded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        substitutions = sub;
    }
}
