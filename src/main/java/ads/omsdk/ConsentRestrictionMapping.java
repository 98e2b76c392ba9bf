/*
 * Builds, once at class load, a table from each ConsentReason ordinal to a case number. The
 * numbers are COPPA 1, NON_PERSONALIZED 2, GDPR_NO_CONSENT 3, CCPA_OPT_OUT 4 and NONE 5; a reason
 * missing at runtime keeps 0.
 */
package ads.omsdk;

public abstract class ConsentRestrictionMapping {

    public static final int[] $SwitchMap$ads$omsdk$ConsentReason;

    static {
        // Sized by the enum's value count so any ordinal indexes safely; slots start at 0.
        int[] consentReasons = new int[ConsentReason.values().length];
        // Each store is guarded separately: a NoSuchFieldError skips just that constant.
        try {
            consentReasons[ConsentReason.COPPA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            consentReasons[ConsentReason.NON_PERSONALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            consentReasons[ConsentReason.GDPR_NO_CONSENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            consentReasons[ConsentReason.CCPA_OPT_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            consentReasons[ConsentReason.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // The levels table is built here.
        int[] restrictionLevels = new int[RestrictionLevel.values().length];
        try {
            // Numbered STRICT 1, MODERATE 2, OPEN 3, following declaration order.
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
        // Assigned after every store, so the final field is set once, with the finished table.
        $SwitchMap$ads$omsdk$ConsentReason = consentReasons;
    }
}
