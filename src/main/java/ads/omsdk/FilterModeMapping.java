/*
 * Maps each FilterMode ordinal to a case number in reverse of declaration order: PASS 1, MASK 2,
 * SUPPRESS 3. So SUPPRESS, at ordinal 0, reads 3. A constant missing at runtime keeps 0.
 */
package ads.omsdk;

public abstract class FilterModeMapping {

    public static final int[] $SwitchMap$ads$omsdk$FilterMode;

    static {
        int[] filterModes = new int[FilterMode.values().length];
        try {
            filterModes[FilterMode.PASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            filterModes[FilterMode.MASK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            filterModes[FilterMode.SUPPRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ads$omsdk$FilterMode = filterModes;
    }
}
