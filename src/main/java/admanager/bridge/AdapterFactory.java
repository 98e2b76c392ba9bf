/*
 * Turns an ad format into a new ad object backed by Google Ad Manager, and reports the version of
 * the Mobile Ads SDK that is installed. The constructor fixes the variant once. createAdapter then
 * hands that same number to every ad it builds, and each ad later uses it to pick its request
 * builder and listener. Banner formats differ only in the AdSize passed. The three interstitial
 * formats share one class, and so do the three rewarded formats.
 */
package admanager.bridge;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import payload.ActionPayload;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.l;
import io.bidmachine.ads.networks.gam.m_2;

import version.SdkVersion;

public final class AdapterFactory {

    /**
     * Reads MobileAds.getVersion() on each call and copies its major, minor and micro parts into a
     * new SdkVersion. Every variant takes this same branch.
     */
    public final SdkVersion getSdkVersion() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                VersionInfo info = MobileAds.getVersion();
                return new SdkVersion(
                        info.getMajorVersion(), info.getMinorVersion(), info.getMicroVersion());
            }
        }
    }

    // The variant picks which request builder and listener kind the created ad uses.
    public final m_2 createAdapter(
            ActionPayload network, AdsFormat adsFormat, l params) {
        final m_2 adapter;
        // Variants 0 and 1 pass their own number on. Any other value, including a negative one,
        // falls to the last branch and passes 2, so a variant outside 0 to 2 still yields an ad
        // rather than null.
        switch (variant) {
            case 0: {
                switch (adsFormat) {
                    // Banner_320x50 and plain Banner both map to AdSize.BANNER. Banner_300x250
                    // maps to MEDIUM_RECTANGLE and Banner_728x90 to LEADERBOARD.
                    case Banner_320x50:
                    case Banner:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.BANNER, 0);
                        break;
                    case Banner_300x250:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.MEDIUM_RECTANGLE, 0);
                        break;
                    case Banner_728x90:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.LEADERBOARD, 0);
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new InterstitialAdapter(network, adsFormat, params, 0);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new RewardedAdapter(network, adsFormat, params, 0);
                        break;
                    // Any format not listed above returns null, so callers must check the result
                    // before using it.
                    default:
                        adapter = null;
                        break;
                }
                break;
            }
            case 1: {
                switch (adsFormat) {
                    case Banner_320x50:
                    case Banner:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.BANNER, 1);
                        break;
                    case Banner_300x250:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.MEDIUM_RECTANGLE, 1);
                        break;
                    case Banner_728x90:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.LEADERBOARD, 1);
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new InterstitialAdapter(network, adsFormat, params, 1);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new RewardedAdapter(network, adsFormat, params, 1);
                        break;
                    default:
                        adapter = null;
                        break;
                }
                break;
            }
            // Case 2 shares this block with default. For example, variant 7 with RewardedVideo
            // creates a RewardedAdapter whose variant is 2.
            case 2:
            default: {
                switch (adsFormat) {
                    case Banner_320x50:
                    case Banner:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.BANNER, 2);
                        break;
                    case Banner_300x250:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.MEDIUM_RECTANGLE, 2);
                        break;
                    case Banner_728x90:
                        adapter = new BannerAdapter(network, adsFormat, params, AdSize.LEADERBOARD, 2);
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new InterstitialAdapter(network, adsFormat, params, 2);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new RewardedAdapter(network, adsFormat, params, 2);
                        break;
                    default:
                        adapter = null;
                        break;
                }
                break;
            }
        }
        return adapter;
    }

    public final int adapterId;

    public final SdkVersion version;

    /**
     * Final, so one factory always builds ads of the same variant.
     */
    public final int variant;

    /**
     * No range check is made here, because createAdapter treats any value other than 0 or 1 as 2.
     */
    public AdapterFactory(int adapterId, SdkVersion sdkVersion, int variant) {
        this.variant = variant;
        this.adapterId = adapterId; this.version = sdkVersion;
    }
}
