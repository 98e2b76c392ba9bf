/*
 * Builds a lookup table once, when the class is initialized, that turns a LayerBlendMode ordinal
 * into a 1-based branch number so a switch can dispatch on plain ints. Each block fills one slot,
 * giving ordinal i the value i + 1, and the finished array is published through the single static
 * field. A reader indexes the field by ordinal, and a result of 0 means no block filled that slot.
 */
package app.graphics.blend;

// Maps enum ordinals of LayerBlendMode to branch indices of a switch over it.
public abstract class BlendModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values().length, so every ordinal has a slot; a slot that no block writes
        // keeps Java's default of 0.
        int[] mapping = new int[LayerBlendMode.values().length];
        // Each block first touches an enum constant. If that constant cannot be resolved at run
        // time, the NoSuchFieldError is caught and that slot stays 0 instead of class loading
        // failing.
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            // Worked case: a mode with ordinal 8 reads mapping[8] and gets branch 9.
            mapping[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[9] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[10] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[11] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[12] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[13] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[14] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[15] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[16] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            LayerBlendMode mode = LayerBlendMode.SRC_ATOP;
            mapping[17] = 18;
        } catch (NoSuchFieldError ignored) {}
        // Assigned last, after slots 0 through 17 have all been tried.
        $EnumSwitchMapping$0 = mapping;
    }
}
