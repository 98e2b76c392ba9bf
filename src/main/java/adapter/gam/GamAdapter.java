/*
 * Connects the Google Mobile Ads SDK to the AdNetwork contract. It reports whether the app is set
 * up for the SDK, exposes the SDK version, starts the SDK and builds one ad object per requested
 * format. createAd is the only place here where banner, interstitial and rewarded objects are
 * made. Each one receives the same handler, config, ad unit and dispatcher, and banners also get a
 * fixed AdSize chosen by format.
 */
package adapter.gam;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import network.AdNetwork;
import version.SdkVersion;

/**
 * Google Ad Manager (GAM) network adapter.
 */
public final class GamAdapter extends AdNetwork {

    @Override
    public final boolean isConfigured(Context context) {
        // Every failure ends in the false at the bottom: a missing package entry, a null bundle,
        // an empty or absent application id, or the ad classes failing to load, which raises
        // NoClassDefFoundError when the static field is read.
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            android.content.pm.ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            android.os.Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                String gmsAppId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                if (!TextUtils.isEmpty(gmsAppId)) {
                    // Verify GAM ad classes are available on the classpath
                    int probe = AdManagerAdView.b;
                    return true;
                }
            }
        } catch (Exception | NoClassDefFoundError ignored) { }
        return false;
    }

    @Override
    public final SdkVersion getVersion() {
        com.google.android.gms.ads.VersionInfo v = com.google.android.gms.ads.MobileAds.getVersion();
        // The SDK's major, minor and micro parts map one-to-one onto the three SdkVersion parts.
        return new SdkVersion(v.getMajorVersion(), v.getMinorVersion(), v.getMicroVersion());
    }

    @Override
    public final void initialize(Context context) {
        // No completion listener is passed, so this returns without waiting for the SDK to finish
        // starting.
        com.google.android.gms.ads.MobileAds.initialize(context);
    }

    @Override
    public final o_2 createAd(
            TaskHandler taskHandler,
            v_2 sdkConfig,
            AdsFormat adsFormat,
            AdUnit adUnit,
            TypedDispatcher adEventDispatcher) {
        // Banner and Banner_320x50 share the 320x50 BANNER size, 300x250 maps to MEDIUM_RECTANGLE
        // and 728x90 to LEADERBOARD. Any format not listed yields null, so callers must handle a
        // missing ad.
        switch (adsFormat) {
            case Banner:
            case Banner_320x50:
                return new GamBannerAd(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher,
                        com.google.android.gms.ads.AdSize.BANNER);
            case Banner_300x250:
                return new GamBannerAd(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher,
                        com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new GamBannerAd(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher,
                        com.google.android.gms.ads.AdSize.LEADERBOARD);
            case Interstitial:
            case InterstitialVideo:
            case InterstitialStatic:
                return new GamInterstitialAd(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
            case Rewarded:
            case RewardedVideo:
            case RewardedStatic:
                return new GamRewardedAd(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
            default:
                return null;
        }
    }

    public GamAdapter(int id, SdkVersion version) {
        super(id, version);
    }

}
