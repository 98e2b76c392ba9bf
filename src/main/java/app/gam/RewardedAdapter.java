/*
 * Loads and shows a rewarded ad through the RewardedAd API, following the same pattern as the
 * interstitial adapter. d starts the asynchronous load. i shows the held ad with a full-screen
 * callback and a reward listener, or reports failure. b clears the callbacks and drops the ad.
 */
package app.gam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.u_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import ads.omsdk.AdLoadResultCallback;
import ads3.AdError2;
import adapter.gam.GamFullScreenCallback;
import paths.PathFactory;

public final class RewardedAdapter extends u_2 {

    /**
     * i shows only while this is non-null, and b resets it to null.
     */
    public RewardedAd rewardedAd;

    public RewardedAdapter(TaskHandler taskHandler, v_2 dynamicAdParams, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher adDispatcher) {
        super(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher);
    }

    @Override
    public void b() {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void d(Context context, final c0_2 callback) {
        RewardedAd.load(context, d.getAdUnitId(), AdUtils.buildRequest(d),
                new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, callback, 6));
    }

    @Override
    public void i(Activity activity, i_2 callback) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 2));
            // show requires a reward listener besides the full-screen callback, and a PathFactory
            // built with 15 fills that role.
            rewardedAd.show(activity, new PathFactory(15));
        } else {
            // With no held ad, failure goes to onFailure on the listener inside the callback
            // instead of showing.
            AdError2 error = AdError2.fromMessage("Internal GAM rewarded object is null or not loaded");
            ((AdLoadResultCallback) ((f_2) callback).a).onFailure(error);
        }
    }
}
