// Stand-in for one of the BidMachine GAM network's request builders under a compiled name (the SDK can't be had):
// an empty Ad Manager request for the ad unit; no request is ever sent.
package admanager.bridge;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.l;

public final class AdResponseLogSupplier {
    private AdResponseLogSupplier() {
    }

    public static AdManagerAdRequest buildRequest(AdsFormat adsFormat, l params) {
        return new AdManagerAdRequest.Builder().build();
    }
}
