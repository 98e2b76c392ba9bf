/*
 * Loads and shows a full-screen rewarded ad through the Mobile Ads SDK. d() starts an asynchronous
 * RewardedAd.load with the ad unit from the params and a load callback built from this adapter and
 * the publisher wrapper. g() shows the ad held in rewardedAd with a FullScreenForwarder attached
 * and a reward listener chosen by variant. If no ad is held, g() reports a show failure instead.
 * b() detaches the content callback and drops the ad.
 */
package admanager.bridge;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import control.FlowCollectorWrapper;

import payload.ActionPayload;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;
import io.bidmachine.ads.networks.gam.l;
import io.bidmachine.ads.networks.gam.o_2;

import ads.omsdk.AdLoadResultCallback;

import ads3.AdError2;

import adformat.ActivityCameraLiveBinding;

import adrequest.AdRequestFactory;

import app.transport.AdMediaHelper;

import reward.EarnedRewardListener;

public final class RewardedAdapter extends o_2 {

    @Override
    public final void b() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                RewardedAd ad = this.rewardedAd;
                if (ad != null) {
                    // Detaching the callback before dropping the ad means no further full-screen
                    // events reach the old forwarder.
                    ad.setFullScreenContentCallback(null);
                    this.rewardedAd = null;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void d(Context context, FlowCollectorWrapper publisherWrapper) {
        switch (variant) {
            case 0: case 1: case 2: default: {
                l params = this.d;
                // Variant 0 pairs AdResponseLogSupplier with listener argument 1, variant 1 pairs
                // ActivityCameraLiveBinding with 2, and any other value pairs AdRequestFactory
                // with 3.
                switch (variant) {
                    case 0:
                        // load returns at once and this method never assigns rewardedAd. The
                        // outcome arrives later through the load callback.
                        RewardedAd.load(context,
                                params.a,
                                AdResponseLogSupplier.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, publisherWrapper, 1));
                        break;
                    case 1:
                        RewardedAd.load(context,
                                params.a,
                                ActivityCameraLiveBinding.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, publisherWrapper, 2));
                        break;
                    case 2: default:
                        RewardedAd.load(context,
                                params.a,
                                AdRequestFactory.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, publisherWrapper, 3));
                        break;
                }
                break;
            }
        }
    }

    @Override
    public final void g(Activity act, d_2 callback) {
        switch (variant) {
            case 0: case 1: case 2: default: {
                RewardedAd ad = this.rewardedAd;
                if (ad != null) {
                    // Attached before show so that impression, click, dismiss and show-failure
                    // events during display reach the owner.
                    ad.setFullScreenContentCallback(new FullScreenForwarder(callback, variant));
                    // The reward listener passed to show also follows the variant:
                    // AdMediaHelper(29) for 0, EarnedRewardListener(5) for 1, and
                    // EarnedRewardListener(6) for any other value.
                    switch (variant) {
                        case 0: this.rewardedAd.show(act, new AdMediaHelper(29)); break;
                        case 1: this.rewardedAd.show(act, new EarnedRewardListener(5)); break;
                        case 2: default: this.rewardedAd.show(act, new EarnedRewardListener(6)); break;
                    }
                    break;
                } else {
                    // A null ad, whether never loaded or already released by b(), is reported as a
                    // show failure on the callback rather than thrown.
                    AdError2 error = AdError2.fromMessage("InternalGAM rewarded object is null or not loaded");
                    ((AdLoadResultCallback) ((c_2) callback).a).onShowFailed(error);
                    break;
                }
            }
        }
    }

    /**
     * Null after b(). g() reads a null value here as a missing ad and takes the failure path.
     */
    public RewardedAd rewardedAd;

    public final int variant;

    public RewardedAdapter(ActionPayload network, AdsFormat adsFormat, l params, int variant) {
        super(network, adsFormat, params);
        this.variant = variant;
    }
}
