/*
 * Loads and shows a rewarded ad through the Google Mobile Ads SDK, following the same load, show
 * and release steps as the interstitial class. d starts an asynchronous load whose results go to a
 * load-callback object. i shows the held rewardedAd with a reward listener, and b detaches its
 * callbacks and drops the reference.
 */
package adapter.gam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.u_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import ads.omsdk.AdLoadResultCallback;
import errors.LoadingError;
import paths.PathFactory;

public final class GamRewardedAd extends u_2 {

    public RewardedAd rewardedAd;

    public GamRewardedAd(TaskHandler taskHandler, v_2 sdkConfig,
            AdsFormat adsFormat, AdUnit adUnit,
            TypedDispatcher adEventDispatcher) {
        super(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        // Uses the plain RewardedAd class with an Ad Manager request; the call returns before
        // loading completes.
        RewardedAd.load(context, d.getAdUnitId(), GamUtils.buildRequest(d),
                new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, callback, 4));
    }

    @Override
    public final void i(Activity activity, i_2 callback) {
        if (rewardedAd != null) {
            // Kind 0 is passed here, just as for interstitials.
            rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 0));
            // PathFactory(11) is given as the listener the SDK calls when the user earns the
            // reward.
            rewardedAd.show(activity, new PathFactory(11));
        } else {
            // With no loaded object, the error goes to the callback's inner result callback and
            // nothing is shown.
            LoadingError error = LoadingError.fromMessage("Internal GAM rewarded object is null or not loaded");
            ((AdLoadResultCallback) ((f_2) callback).a).onError(error);
        }
    }

    @Override
    public final void b() {
        // A second call finds null and does nothing.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }
}
