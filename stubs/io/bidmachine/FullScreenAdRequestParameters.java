// Stand-in for the BidMachine SDK's full-screen request parameters (the SDK can't be had): the base of
// ads.placement.PlacementRequestParameters, keeping its placement config; the base accepts any placement.
package io.bidmachine;

import ads3.AdError2;
import com.explorestack.protobuf.adcom.Placement;

public class FullScreenAdRequestParameters {
    public final AdPlacementConfig config;

    public FullScreenAdRequestParameters(AdPlacementConfig config) {
        this.config = config;
    }

    public AdError2 checkPlacement(Placement placement) {
        return null;
    }
}
