package ads;

/**
 * Maps the ordinals of DragMode to the labels from 1 to 5 that a switch statement uses.
 * Any ordinal not listed stays 0, meaning it has no case.
 */
public abstract class EnumSwitchMapper {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DragMode.values().length];
        try {
            DragMode bridge = DragMode.NONE;
            // Each try catches NoSuchFieldError so that a missing enum constant leaves its slot at
            // 0 and does not make the class fail to load.
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DragMode bridge = DragMode.NONE;
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DragMode bridge = DragMode.NONE;
            mapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DragMode bridge = DragMode.NONE;
            mapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DragMode bridge = DragMode.NONE;
            mapping[0] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
