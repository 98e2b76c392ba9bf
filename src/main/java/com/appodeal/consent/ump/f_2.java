/*
 * Gives each ConsentDebugGeography constant a fixed case number from 1 to 3, stored at the index
 * of that constant's ordinal.
 */
package com.appodeal.consent.ump;

import com.appodeal.consent.ConsentDebugGeography;

public abstract class f_2 {
    public static final int[] $SwitchMap$com$appodeal$consent$ConsentDebugGeography;

    static {
        // The array is sized to the enum's current constant count, so slots that are never
        // assigned keep the value 0.
        int[] ordinals = new int[ConsentDebugGeography.values().length];
        try {
            ordinals[ConsentDebugGeography.EEA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsentDebugGeography.REGULATED_US_STATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsentDebugGeography.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appodeal$consent$ConsentDebugGeography = ordinals;
    }
}
