package app.dashboard;

/** Ordinal lookup table for switches over {@link MediaType}. */
public abstract class MediaTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the enum at run time; constants not listed keep 0, which a switch treats as no
        // matching case.
        int[] mapping = new int[MediaType.values().length];
        try {
            mapping[MediaType.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.PICTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.INTERACT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.LIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
