// Stand-in for the BidMachine SDK's GAM network interstitial base under its compiled name (the SDK can't be had): i shows it,
// telling the full-screen callback.
package io.bidmachine.ads.networks.gam_dynamic;

import android.app.Activity;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class t_2 extends o_2 {
    public t_2(Object taskHandler, v_2 sdkConfig, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, Object adEventDispatcher) {
        super(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
    }

    public abstract void i(Activity activity, i_2 callback);
}
