/*
 * Maps each PrivacyOptionsRequirementStatus ordinal to a fixed case number, so a switch can branch
 * on the status through this array. REQUIRED maps to 1, NOT_REQUIRED to 2 and UNKNOWN to 3, and
 * any ordinal not set here stays 0.
 */
package com.appodeal.consent;

import com.google.android.ump.ConsentInformation;

public abstract class PrivacyOptionsStatusMap {
    public static final int[] $SwitchMap$com$google$android$ump$ConsentInformation$PrivacyOptionsRequirementStatus;

    static {
        int[] ordinals = new int[ConsentInformation.PrivacyOptionsRequirementStatus.values().length];
        // Each entry is set inside its own try, so a constant missing at run time
        // (NoSuchFieldError) leaves only its slot at 0 and class initialization still succeeds.
        try {
            ordinals[ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$android$ump$ConsentInformation$PrivacyOptionsRequirementStatus = ordinals;
    }
}
