/*
 * Builds two lookup tables at class load. One maps protobuf RestrictionMode ordinals (STRICT 1,
 * MODERATE 2, OPEN 3); the other maps RestrictionLevel ordinals with the same numbering, so
 * matching strictness gets the same case number in both.
 */
package ads.omsdk;

import io.bidmachine.protobuf.sdk.RestrictionMode;

public abstract class RestrictionModeMapping {

    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode;
    public static final int[] $SwitchMap$ads$omsdk$RestrictionLevel;

    static {
        // Sized to the protobuf enum's value count; modes other than the three listed read 0.
        int[] restrictionModes = new int[RestrictionMode.values().length];
        // Separate try blocks let a constant missing at runtime skip only its own store.
        try {
            restrictionModes[RestrictionMode.RESTRICTION_MODE_STRICT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            restrictionModes[RestrictionMode.RESTRICTION_MODE_MODERATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            restrictionModes[RestrictionMode.RESTRICTION_MODE_OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode = restrictionModes;
        // Example: RestrictionLevel.MODERATE has ordinal 1, so slot 1 gets 2.
        int[] restrictionLevels = new int[RestrictionLevel.values().length];
        try {
            restrictionLevels[RestrictionLevel.STRICT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            restrictionLevels[RestrictionLevel.MODERATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            restrictionLevels[RestrictionLevel.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ads$omsdk$RestrictionLevel = restrictionLevels;
    }
}
