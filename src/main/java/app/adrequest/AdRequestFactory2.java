/*
 * Builds AdMob ad requests that carry the mediator's request agent and an AdMobAdapter extras
 * bundle, adding the ad string only when one is given.
 */
package app.adrequest;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.mbridge.msdk.advanced.manager.e_2;

import mediation.MediationConfig;

public final class AdRequestFactory2 {
    public MediationConfig mediator;

    /**
     * Needs mediator set before the first call, or reading requestAgent throws
     * NullPointerException; each call starts a fresh builder.
     */
    public final AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder().setRequestAgent(mediator.requestAgent)
                .addNetworkExtrasBundle(AdMobAdapter.class, e_2.f("query_info_type", "requester_type_5"));
    }

    public final AdRequest buildRequest(String adString) {
        // An empty string leaves the ad string off the request; a null one throws here.
        if (adString.isEmpty()) {
            return newRequestBuilder().build();
        }
        return newRequestBuilder().setAdString(adString).build();
    }
}
