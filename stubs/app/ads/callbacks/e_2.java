// Stand-in for an ad SDK's Yandex native ad callback under its compiled name (the SDK can't be had):
// keeps the ad or the error it is told.
package app.ads.callbacks;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;

public class e_2 {
    public NativeAd ad;
    public AdRequestError error;

    public void onAdLoaded(NativeAd nativeAd) {
        this.ad = nativeAd;
    }

    public void onAdFailedToLoad(AdRequestError error) {
        this.error = error;
    }
}
