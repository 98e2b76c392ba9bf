/*
 * Lists the known consent sources as shared constants, each created once in the static block. Each
 * passes a name and a key or key prefix, such as IABTCF_ or IABGPP_, to CacheEntry.
 */
package com.appodeal.consent.cache;

public final class ConsentSource extends CacheEntry {
    public static final ConsentSource APD_PRIVACY_V1;
    public static final ConsentSource APD_PRIVACY_V2;
    public static final ConsentSource GOOGLE_PRIVACY;
    public static final ConsentSource IAB_GPP;
    public static final ConsentSource IAB_TCF_V1_1;
    public static final ConsentSource IAB_TCF_V2_2;
    public static final ConsentSource IAB_US_PRIVACY;

    static {
        // APD_PRIVACY_V1 is the only source whose second argument is null, so code that reads that
        // value must handle it being absent.
        ConsentSource consentSource = new ConsentSource("APD_PRIVACY_V1", null);
        APD_PRIVACY_V1 = consentSource;
        ConsentSource consentSource2 = new ConsentSource("APD_PRIVACY_V2", "IABTCF_ApdPrivacyConsent");
        APD_PRIVACY_V2 = consentSource2;
        ConsentSource consentSource3 = new ConsentSource("GOOGLE_PRIVACY", "IABTCF_AddtlConsent");
        GOOGLE_PRIVACY = consentSource3;
        ConsentSource consentSource6 = new ConsentSource("IAB_GPP", "IABGPP_");
        IAB_GPP = consentSource6;
        // The two TCF names keep their dots (IAB_TCF_V1.1, IAB_TCF_V2.2), so they differ from the
        // field names that hold them.
        ConsentSource consentSource4 = new ConsentSource("IAB_TCF_V1.1", "IABConsent_");
        IAB_TCF_V1_1 = consentSource4;
        ConsentSource consentSource5 = new ConsentSource("IAB_TCF_V2.2", "IABTCF_");
        IAB_TCF_V2_2 = consentSource5;
        ConsentSource consentSource7 = new ConsentSource("IAB_US_PRIVACY", "IABUSPrivacy_String");
        IAB_US_PRIVACY = consentSource7;
    }

    public ConsentSource(String str, String str2) {
        super(str, str2);
    }
}
