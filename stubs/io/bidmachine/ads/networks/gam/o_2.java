// Stand-in for the BidMachine GAM network's full-screen ad base under its compiled name (the SDK can't be had): a
// banner base with the show step (g()) admanager.bridge's interstitial and rewarded adapters override.
package io.bidmachine.ads.networks.gam;

import android.app.Activity;

import io.bidmachine.AdsFormat;
import payload.ActionPayload;

public abstract class o_2 extends m_2 {
    public o_2(ActionPayload network, AdsFormat adsFormat, l params) {
        super(network, adsFormat, params);
    }

    public abstract void g(Activity activity, d_2 callback);
}
