/*
 * Wraps a GAM rewarded ad in the same load, show and release sequence as the interstitial wrapper.
 * d starts RewardedAd.load with a callback given this wrapper and the error factory. i shows the
 * held ad with a full-screen callback and a reward listener, or reports an error when none is
 * held. b clears callbacks and the reference.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.u_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import adapter.gam.GamFullScreenCallback;
import ads.omsdk.AdLoadResultCallback;
import ads3.AdError2;
import rewards.PlatformViewBinder;

public final class GamRewardedAd extends u_2 {
    public RewardedAd rewardedAd;

    @Override
    public final void b() {
        // Clears only callbacks and the reference, since RewardedAd has no destroy; safe to
        // repeat.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 gamErrorFactory) {
        // Asynchronous: the rewarded_video callback receives the result, or the failure along with
        // gamErrorFactory.
        RewardedAd.load(context, d.getAdUnitId(), GamUtils.buildAdRequest(d), new com.appodeal.ads.adapters.admobmediation.rewarded_video.a(this, gamErrorFactory, 5));
    }

    @Override // io.bidmachine.ads.networks.gam_dynamic.u_2
    public final void i(Activity activity, i_2 callback) {
        if (rewardedAd != null) {
            // Set before show so every full-screen event reaches callback.
            rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 1));
            // The second argument is the OnUserEarnedRewardListener that RewardedAd.show requires.
            rewardedAd.show(activity, new PlatformViewBinder(13));
            return;
        }
        ((AdLoadResultCallback) ((f_2) callback).a).onError(AdError2.create("Internal GAM rewarded object is null or not loaded"));
    }

    public GamRewardedAd(TaskHandler immersiveModeController, v_2 deviceStats, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher typedDispatcher) {
        super(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher);
    }
}
