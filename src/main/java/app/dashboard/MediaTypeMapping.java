/*
 * Lookup table from a MediaType2 ordinal to a switch case number: AUDIO gives 1, PICTURE 2,
 * INTERACT 3 and LIVE 4, and any other constant gives 0. Each store is guarded, so a constant
 * absent at run time leaves only its own slot at 0.
 */
package app.dashboard;

/** Ordinal lookup table for switches over {@link MediaType2}. */
public abstract class MediaTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MediaType2.values().length];
        try {
            mapping[MediaType2.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType2.PICTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType2.INTERACT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType2.LIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
