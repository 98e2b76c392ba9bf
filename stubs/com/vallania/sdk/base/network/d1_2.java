// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the response step that
// ads.mediation.PreferenceValueProvider hands a URL and the shaded OkHttp response to; no ad request runs here, so it gives nothing.
package com.vallania.sdk.base.network;

public final class d1_2 {
    private d1_2() {
    }

    public static Object b(String url, com.vallania.sdk.okhttp3.i0_2 response) {
        return null;
    }
}
