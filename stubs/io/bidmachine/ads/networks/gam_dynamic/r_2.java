// Stand-in for the BidMachine SDK's GAM network banner base under its compiled name (the SDK can't be had): i is
// the view shown.
package io.bidmachine.ads.networks.gam_dynamic;

import android.view.View;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class r_2 extends o_2 {
    public r_2(Object taskHandler, v_2 sdkConfig, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, Object adEventDispatcher) {
        super(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
    }

    public abstract View i();
}
