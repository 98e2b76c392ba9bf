// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the template text
// lookup ads.mediation.PreferenceValueProvider hands its value to; no template is loaded here, so the value comes back as it is.
package com.vallania.sdk.flow.components.video.template.hybrid;

public final class g_2 {
    private g_2() {
    }

    public static String a(String value) {
        return value;
    }
}
