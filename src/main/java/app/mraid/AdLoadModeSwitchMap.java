/*
 * Table sized to the number of LoadMode constants that maps ordinals 0, 1 and 2 to 1, 2 and 3,
 * using fixed indices rather than lookups by constant name.
 */
package app.mraid;

import adload.LoadMode;

public abstract class AdLoadModeSwitchMap {

    public static final int[] substitutions;

    static {
        int[] sub = new int[LoadMode.values().length];
        try {
            sub[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sub[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sub[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        substitutions = sub;
    }
}
