// Stand-in for the BidMachine SDK's GAM network load result under its compiled name (the SDK can't be had): the loaded
// ad's estimated price (null when none is found) and its response info text.
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.protobuf.Waterfall;

public final class p_2 {
    public final Waterfall.Result.EstimatedPrice price;
    public final String responseInfo;

    public p_2(Waterfall.Result.EstimatedPrice price, String responseInfo) {
        this.price = price;
        this.responseInfo = responseInfo;
    }
}
