/*
 * Consent-related reasons, such as COPPA, GDPR or CCPA, or none.
 */
package ads.omsdk;

public enum ConsentReason {
    COPPA,
    NON_PERSONALIZED,
    GDPR_NO_CONSENT,
    CCPA_OPT_OUT,
    NONE;
}
