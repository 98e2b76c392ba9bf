/*
 * Builds and starts Google Mobile Ads interstitial, rewarded and banner loads for the gmascar
 * handlers, choosing between two parallel sets of ad classes by variant. Each entry point creates
 * an ad object from the context, the metadata, the shared config and the c_2 held in d. It then
 * attaches a listener that wraps the caller's handler, and only after that posts the load work to
 * the UI thread. The config field must already hold an AdRequestFactory2 when variant is 0 and a
 * LegacyAdRequestFactory otherwise, because each path casts it to that type.
 */
package scar.ads;

import admeta.AdMetadata;

import android.content.Context;

import app.adrequest.AdRequestFactory2;

import com.dalnetix.lily.live.services.PendingRunnable;
import com.explorestack.protobuf.e6_2;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import java.util.concurrent.ConcurrentHashMap;

import legacyrequest.LegacyAdRequestFactory;

import scar.gma.NativeBannerViews;
import scar.gma.NativeBannerWrapper;
import scar.gma.ScarFullscreenAd;
import scar.gma.ScarInterstitialListener;
import scar.gma.ScarRewardedListener;
import scar.gmalegacy.BannerAdapterViews;
import scar.gmalegacy.BannerAdapterWrapper;
import scar.gmalegacy.LegacyFullscreenAd;
import scar.gmalegacy.LegacyInterstitialListener;
import scar.gmalegacy.LegacyRewardedListener;

import threading.UiThread;

public final class ScarAdapterFactory extends e6_2 {
    /**
     * The constructor leaves this unset, so it must be assigned before any load call; a factory of
     * the wrong type for the variant throws ClassCastException at the cast.
     */
    public Object config;
    // 0 uses the current ad classes, any other value the legacy ones
    public final int variant;

    public ScarAdapterFactory(c_2 c_2Var, int variant) {
        this.variant = variant;
        // b and d are inherited from e6_2; b starts as an empty concurrent map, and d keeps the
        // c_2 that every ad object below receives.
        b = new ConcurrentHashMap<>();
        this.d = c_2Var;
    }

    @Override
    public final void a(Context context, AdMetadata metadata, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        switch (this.variant) {
            case 0:
                // The final argument is 0 on the interstitial path and 1 on the rewarded path, in
                // both variants.
                ScarFullscreenAd fullscreenAd = new ScarFullscreenAd(context, metadata, (AdRequestFactory2) this.config, (c_2) this.d, 0);
                ScarInterstitialListener interstitialListener = new ScarInterstitialListener(scarInterstitialAdHandler, fullscreenAd);
                // The listener is attached before posting, so the ad already has its callback
                // target when the posted work runs on the UI thread.
                fullscreenAd.listener = interstitialListener;
                UiThread.post(new PendingRunnable(this, 16, fullscreenAd, metadata));
                break;
            default:
                LegacyFullscreenAd legacyAd = new LegacyFullscreenAd(context, metadata, (LegacyAdRequestFactory) this.config, (c_2) this.d, 0);
                LegacyInterstitialListener legacyListener = new LegacyInterstitialListener(scarInterstitialAdHandler, legacyAd);
                legacyAd.listener = legacyListener;
                UiThread.post(new PendingRunnable(this, 21, legacyAd, metadata));
                break;
        }
    }

    @Override
    public final void b(Context context, AdMetadata metadata, ScarRewardedAdHandler scarRewardedAdHandler) {
        switch (this.variant) {
            case 0:
                ScarFullscreenAd fullscreenAd = new ScarFullscreenAd(context, metadata, (AdRequestFactory2) this.config, (c_2) this.d, 1);
                ScarRewardedListener rewardedListener = new ScarRewardedListener(scarRewardedAdHandler, fullscreenAd);
                fullscreenAd.listener = rewardedListener;
                UiThread.post(new PendingRunnable(this, 17, fullscreenAd, metadata));
                break;
            default:
                LegacyFullscreenAd legacyAd = new LegacyFullscreenAd(context, metadata, (LegacyAdRequestFactory) this.config, (c_2) this.d, 1);
                LegacyRewardedListener legacyListener = new LegacyRewardedListener(scarRewardedAdHandler, legacyAd);
                legacyAd.listener = legacyListener;
                UiThread.post(new PendingRunnable(this, 22, legacyAd, metadata));
                break;
        }
    }

    @Override
    public final void c(Context context, BannerView bannerView, AdMetadata metadata, int i11, int i12, ScarBannerAdHandler scarBannerAdHandler) {
        switch (this.variant) {
            case 0:
                NativeBannerViews nativeBannerViews = new NativeBannerViews(context, metadata, (AdRequestFactory2) this.config, (c_2) this.d, 0);
                // The requested banner size arrives as i11 and i12 and is stored as width and
                // height; the AdView is created here, on the calling thread, before the load is
                // posted.
                nativeBannerViews.bannerView = bannerView;
                nativeBannerViews.width = i11;
                nativeBannerViews.height = i12;
                nativeBannerViews.adView = new AdView(context);
                NativeBannerWrapper nativeBannerWrapper = new NativeBannerWrapper(scarBannerAdHandler, nativeBannerViews);
                nativeBannerViews.listener = nativeBannerWrapper;
                UiThread.post(new io.sentry.metrics.c_2(nativeBannerViews, 14));
                break;
            default:
                // The current banner path passes 0 as the final argument, but this legacy banner
                // object receives 1.
                BannerAdapterViews bannerAdapterViews = new BannerAdapterViews(context, metadata, (LegacyAdRequestFactory) this.config, (c_2) this.d, 1);
                bannerAdapterViews.bannerView = bannerView;
                bannerAdapterViews.width = i11;
                bannerAdapterViews.height = i12;
                bannerAdapterViews.adView = new AdView(context);
                BannerAdapterWrapper bannerAdapterWrapper = new BannerAdapterWrapper(scarBannerAdHandler, bannerAdapterViews);
                bannerAdapterViews.listener = bannerAdapterWrapper;
                UiThread.post(new io.sentry.metrics.c_2(bannerAdapterViews, 26));
                break;
        }
    }
}
