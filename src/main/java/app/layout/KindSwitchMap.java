/*
 * Builds a table that turns a Kind ordinal into a 1-based case number. The numbering does not
 * follow ordinal order: ordinals 0 to 7 take 1 to 8, then ordinals 10, 11, 12, 14, 15, 9, 13 and 8
 * take 9 to 16. Any slot past index 15 stays 0.
 */
package app.layout;

/** Compiler-generated switch map over Kind ordinals. */
public abstract class KindSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Writes reach index 15, so Kind needs at least 16 constants for every entry to fit.
        int[] is = new int[Kind.values().length];
        // Each entry has its own try, so a NoSuchFieldError skips only that entry and the later
        // ones are still written.
        try {
            Companions companion = Kind.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Example: ordinal 10 maps to 9 here, while ordinal 9 is written later and maps to 14.
        try {
            Companions companion = Kind.Companion;
            is[10] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[12] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[14] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[15] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[9] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[13] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            Companions companion = Kind.Companion;
            is[8] = 16;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
