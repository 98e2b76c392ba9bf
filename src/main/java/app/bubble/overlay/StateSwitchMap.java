/*
 * Builds a static array, once at class load, that maps ContentPayload ordinals 0 to 3 to case
 * numbers 1 to 4.
 */
package app.bubble.overlay;

// Ordinal lookup table used by switches over ContentPayload.
public abstract class StateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Slots past ordinal 3 stay 0, which matches no numbered case.
        int[] iArr = new int[ContentPayload.values().length];
        try {
            // Each write has its own try, so a NoSuchFieldError while reading UNKNOWN leaves only
            // that slot at 0.
            ContentPayload payload = ContentPayload.UNKNOWN;
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentPayload payload = ContentPayload.UNKNOWN;
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentPayload payload = ContentPayload.UNKNOWN;
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentPayload payload = ContentPayload.UNKNOWN;
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
