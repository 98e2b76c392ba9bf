/*
 * Lookup table for switching on SortOrder: it has one slot per constant, slot i of the first four
 * holds case number i+1, and a slot left at 0 matches no case.
 */
package app.discover2;

import app.discover.SortOrder;

public abstract class ButtonModeMappings {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SortOrder.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
