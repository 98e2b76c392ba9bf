/*
 * Defines two shared form kinds, one per consent page, each created once in the static block with
 * its HTML file name passed to AdUnitConfig.
 */
package com.appodeal.consent.cache;

import com.appodeal.ads.AdUnitConfig;

public final class ConsentFormType extends AdUnitConfig {
    public static final ConsentFormType FORM;
    public static final ConsentFormType PRIVACY_OPTIONS_FORM;

    static {
        ConsentFormType consentFormType = new ConsentFormType("form.html");
        FORM = consentFormType;
        ConsentFormType consentFormType2 = new ConsentFormType("privacy_options_form.html");
        PRIVACY_OPTIONS_FORM = consentFormType2;
    }

    public ConsentFormType(String str) {
        super(str);
    }
}
