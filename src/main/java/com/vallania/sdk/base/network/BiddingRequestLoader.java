/*
 * Performs one bid request attempt against a given host. It appends "/bidding" to the host URL and
 * hands that URL to the bid helper. The stored app key, session id, extras, test flag and timeouts
 * go along with it, and the bid helper reports the result through the host callback.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.network.host.HostAttempt;
import com.vallania.sdk.base.network.host.HostCallback;
import com.vallania.sdk.base.network.host.HostUrls;

import java.util.Map;

public final class BiddingRequestLoader implements HostAttempt {

    public final Context context;
    public final String appKey;
    public final String sessionId;
    public final Map extras;
    public final boolean testMode;
    public final OrientationProperties timeouts;

    public BiddingRequestLoader(Context context, String appKey, String sessionId, Map extras, boolean testMode, OrientationProperties timeouts) {
        this.context = context;
        this.appKey = appKey;
        this.sessionId = sessionId;
        this.extras = extras;
        this.testMode = testMode;
        this.timeouts = timeouts;
    }

    @Override
    public final void attempt(String configUrl, HostCallback listener) {
        String adUrl = HostUrls.build(configUrl, "/bidding");
        MaticooBidHelper.requestBid(this.context, adUrl, this.appKey, this.sessionId, this.extras, this.testMode, this.timeouts, listener);
    }
}
