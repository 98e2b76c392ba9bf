/*
 * Ad Manager network adapter that initializes the Mobile Ads SDK, reports whether the SDK can be
 * used, exposes its version and creates format-specific ad adapters. isSdkAvailable requires both
 * a non-empty application ID in the manifest meta-data and a loadable SDK class. createAd maps
 * each supported AdsFormat to a banner, interstitial or rewarded adapter, passing the same
 * constructor arguments through.
 */
package app.gam;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import network.NetworkAdapter;
import version.SdkVersion;

public final class GamAdapter extends NetworkAdapter {

    public GamAdapter(int i, SdkVersion sdkVersion) {
        super(i, sdkVersion);
    }

    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public boolean isSdkAvailable(Context context) {
        // Starts false, so a missing package entry, missing meta-data or missing key all mean
        // unavailable. Exceptions from the lookup are swallowed.
        boolean isApplicationIdValid = false;
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                String applicationId =
                        bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
                isApplicationIdValid = !TextUtils.isEmpty(applicationId);
            }
        } catch (Exception ignored) {
        }
        boolean isGAMInitialized = false;
        // The class probe runs only after the ID check passes. If the SDK is absent, the access
        // throws a LinkageError such as NoClassDefFoundError, which is caught and leaves the
        // result false.
        if (isApplicationIdValid) {
            try {
                // Touching a GAM class checks that the SDK is present
                int sdkMarker = AdManagerAdView.b;
                isGAMInitialized = true;
            } catch (Exception | LinkageError ignored) {
            }
        }
        return isGAMInitialized;
    }

    @Override
    public SdkVersion getVersion() {
        VersionInfo versionInfo = MobileAds.getVersion();
        // Carries only the major, minor and micro parts into SdkVersion.
        return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override
    public o_2 createAd(TaskHandler taskHandler, v_2 dynamicAdParams, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher adDispatcher) {
        switch (adsFormat) {
            case Banner:
            // Plain Banner and Banner_320x50 both get the standard 320x50 size.
            case Banner_320x50:
                return new BannerAdapter(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher, AdSize.BANNER);
            case Banner_300x250:
                return new BannerAdapter(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher, AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new BannerAdapter(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher, AdSize.LEADERBOARD);
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new InterstitialAdapter(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new RewardedAdapter(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher);
            // Any other format returns null, so callers must treat null as unsupported.
            default:
                return null;
        }
    }
}
