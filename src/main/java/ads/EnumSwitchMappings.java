/*
 * Builds three int tables at class load, one each for EditorTool, TextKind and TextStyle2, that
 * map a slot to a case number starting at 1. Each table is sized by its enum's value count and
 * filled at fixed positions 0, 1, 2 and onward; any position not written stays 0. Each write has
 * its own try, so a NoSuchFieldError skips only that slot.
 */
package ads;

import shortsedit.EditorTool;

/**
 * Ordinal lookup tables for switches over enums.
 */
public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Example: with exactly six EditorTool values the table ends as {1, 2, 3, 4, 5, 6}; any
        // values past six keep 0.
        int[] tabMapping = new int[EditorTool.values().length];
        try {
            EditorTool tab = EditorTool.LAYOUT;
            tabMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EditorTool tab = EditorTool.LAYOUT;
            tabMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EditorTool tab = EditorTool.LAYOUT;
            tabMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EditorTool tab = EditorTool.LAYOUT;
            tabMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EditorTool tab = EditorTool.LAYOUT;
            tabMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EditorTool tab = EditorTool.LAYOUT;
            // Writes reach index 5, so EditorTool needs at least six values. With fewer,
            // ArrayIndexOutOfBoundsException escapes the NoSuchFieldError catch and class
            // initialization fails.
            tabMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = tabMapping;
        // For the same reason, TextKind needs at least three values and TextStyle2 at least four.
        int[] segmentMapping = new int[TextKind.values().length];
        try {
            TextKind segment = TextKind.HOOK;
            segmentMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TextKind segment = TextKind.HOOK;
            segmentMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TextKind segment = TextKind.HOOK;
            segmentMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = segmentMapping;
        int[] styleMapping = new int[TextStyle2.values().length];
        try {
            TextStyle2 style = TextStyle2.BOLD;
            styleMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TextStyle2 style = TextStyle2.BOLD;
            styleMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TextStyle2 style = TextStyle2.BOLD;
            styleMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TextStyle2 style = TextStyle2.BOLD;
            styleMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = styleMapping;
    }
}
