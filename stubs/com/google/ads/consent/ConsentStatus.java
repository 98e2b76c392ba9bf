package com.google.ads.consent;

/**
 * Stand-in for the Google Mobile Ads consent SDK's ConsentStatus (com.google.android.ads.consent:consent-library,
 * served only by Google's own repository).
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
