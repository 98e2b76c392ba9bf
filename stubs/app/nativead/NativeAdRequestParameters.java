// Stand-in for the BidMachine SDK's native ad request parameters (the SDK can't be had) that the app.nativead
// request classes make and read: the placement config it is made with and whether every asset is required.
package app.nativead;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequestParameters;

public class NativeAdRequestParameters extends AdRequestParameters {
    public final AdPlacementConfig adPlacementConfig;
    public boolean requireAllAssets = true;

    public NativeAdRequestParameters(AdPlacementConfig adPlacementConfig) {
        this.adPlacementConfig = adPlacementConfig;
    }
}
