package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads consent SDK's ConsentInformation (served only by Google's own
 * repository): no consent form is ever run here, so the status stays UNKNOWN.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
