/*
 * Supplier for GoLiveFragment whose variant picks what invoke returns: 0 gives a cached native ad
 * that is refreshed when stale, 1 gives the fragment's findRecentStream result, and any other
 * value gives a new PlatformAdapter.
 */
package app.live.ui;

import android.os.SystemClock;

import app.home.PlatformAdapter;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class NativeAdSupplier implements Function0 {

    public final int variant;
    public final GoLiveFragment owner;

    public NativeAdSupplier(GoLiveFragment goLiveFragment, int variant) {
        this.variant = variant;
        this.owner = goLiveFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                GoLiveFragment goLiveFragment = this.owner;
                NativeAd nativeAd = goLiveFragment.pendingNativeAd;
                // Fetch a new ad when none is cached or the cached one is too old
                if (nativeAd == null || elapsedRealtime - goLiveFragment.lastAdRequestTime >= goLiveFragment.adRefreshIntervalMs) {
                    if (nativeAd != null) {
                        // The stale ad is destroyed before its only reference here is replaced.
                        nativeAd.destroy();
                    }
                    List<NativeAd> ads = Appodeal.getNativeAds(1);
                    // An empty result stores null, so the next call fetches again regardless of
                    // the timestamp.
                    goLiveFragment.pendingNativeAd = ads.isEmpty() ? null : ads.get(0);
                    goLiveFragment.lastAdRequestTime = elapsedRealtime;
                }
                return goLiveFragment.pendingNativeAd;
            }
            case 1:
                return this.owner.findRecentStream();
            default:
                return new PlatformAdapter(this.owner);
        }
    }
}
