/*
 * Plugs the GAM SDK into the mediation layer. createAd turns an ads format into the matching
 * banner, interstitial or rewarded wrapper, all built from the same handler, stats, ad unit and
 * dispatcher. isAvailable gates use of the network on both an application id in the manifest
 * meta-data and a loadable GAM class. getVersion and initialize pass straight through to
 * MobileAds.
 */
package app.adapter;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import mediation.BaseAdapter;
import versioning.SdkVersion;

public final class GamAdapter extends BaseAdapter {
    public GamAdapter(int id, SdkVersion sdkVersion) {
        super(id, sdkVersion);
    }

    @Override // mediation.BaseAdapter
    public final o_2 createAd(TaskHandler immersiveModeController, v_2 deviceStats, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher typedDispatcher) {
        // Formats are grouped by family, so all three rewarded variants share one wrapper, and
        // likewise all three interstitial variants.
        switch (adsFormat) {
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new GamRewardedAd(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher);
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new GamInterstitialAd(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher);
            case Banner:
            case Banner_320x50:
                // The generic Banner format and Banner_320x50 both map to AdSize.BANNER; the other
                // two banner sizes each get their own fixed AdSize.
                return new GamBannerAd(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher, AdSize.BANNER);
            case Banner_300x250:
                return new GamBannerAd(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher, AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new GamBannerAd(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher, AdSize.LEADERBOARD);
            // Any format not listed above, such as a native format, yields null, so callers must
            // handle a null ad.
            default:
                return null;
        }
    }

    @Override // mediation.BaseAdapter
    public final boolean isAvailable(Context context) {
        // Stays true; the method returns it only when both checks below pass, and returns false
        // otherwise.
        boolean available = true;
        boolean hasAppId;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be filled
            // in.
            BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData != null) {
                // A missing key or an empty string both count as no app id.
                hasAppId = !TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));
            } else {
                hasAppId = false;
            }
        } catch (Exception e) {
            // Any lookup failure, such as a name not found, counts as no app id rather than
            // propagating.
            hasAppId = false;
        }
        if (hasAppId) {
            int sdkPresent = 0;
            try {
                // Reads a static field of AdManagerAdView to check that the GAM SDK is usable
                int probe = AdManagerAdView.b;
                sdkPresent = 1;
            } catch (Exception | NoClassDefFoundError e) {}
            if (sdkPresent != 0) {
                return available;
            }
        }
        return false;
    }

    @Override // mediation.BaseAdapter
    public final SdkVersion getVersion() {
        VersionInfo versionInfo = MobileAds.getVersion();
        // Maps the SDK's major, minor and micro parts one to one onto SdkVersion.
        return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override // mediation.BaseAdapter
    public final void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
