/*
 * Relays Google Mobile Ads AdListener events to one receiver chosen at construction: a unified
 * banner callback, a unified MREC callback, or the listener held by a NativeBannerWrapper or
 * BannerAdapterWrapper. Every override first runs the AdListener superclass method. It then
 * switches on variant and casts target to the matching type, so variant and target must agree or
 * the `as` cast throws ClassCastException when the event arrives. The two callback variants hear
 * only clicks, opens and load failures, while variants 2 and 3 also receive load, impression and
 * close events.
 */
package com.appodeal.ads.adapters.admobnative.banner

import android.view.ViewGroup
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import scar.gma.NativeBannerWrapper
import scar.gmalegacy.BannerAdapterWrapper

class BannerAdListener2 : AdListener {

    // 0: banner callback, 1: mrec callback, 2: NativeBannerWrapper, otherwise BannerAdapterWrapper
    @JvmField
    val variant: Int
    @JvmField
    val target: Any?

    constructor(callback: UnifiedBannerCallback) {
        variant = 0
        target = callback
    }

    constructor(callback: UnifiedMrecCallback) {
        variant = 1
        target = callback
    }

    /**
     * Lets the caller pick the code directly: with 2 the target must be a NativeBannerWrapper, and
     * with 3 a BannerAdapterWrapper, for every event type to reach it.
     */
    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    override fun onAdClicked() {
        when (variant) {
            0 -> {
                super.onAdClicked()
                (target as UnifiedBannerCallback).onAdClicked()
            }
            1 -> {
                super.onAdClicked()
                (target as UnifiedMrecCallback).onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                (target as NativeBannerWrapper).listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                (target as BannerAdapterWrapper).listener.onAdClicked()
            }
        }
    }

    /**
     * Only variants 2 and 3 forward the close; for the callback variants and any other code just
     * the superclass runs.
     */
    override fun onAdClosed() {
        when (variant) {
            2 -> {
                super.onAdClosed()
                (target as NativeBannerWrapper).listener.onAdClosed()
            }
            3 -> {
                super.onAdClosed()
                (target as BannerAdapterWrapper).listener.onAdClosed()
            }
            else -> {
                super.onAdClosed()
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (variant) {
            // Callback variants log the raw SDK message and code, then report the error converted
            // by UnifiedAdmobNetwork.mapError.
            0 -> {
                super.onAdFailedToLoad(error)
                (target as UnifiedBannerCallback).apply {
                    printError(error.message, error.code)
                    onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
                }
            }
            1 -> {
                super.onAdFailedToLoad(error)
                (target as UnifiedMrecCallback).apply {
                    printError(error.message, error.code)
                    onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
                }
            }
            2 -> {
                super.onAdFailedToLoad(error)
                (target as NativeBannerWrapper).apply {
                    // When both the container and the AdView are present, the failed AdView is
                    // detached before the wrapper listener gets the raw code and message, so it
                    // does not stay in the layout.
                    val bannerViews = views
                    val container: ViewGroup? = bannerViews.container
                    if (container != null) {
                        val adView: AdView? = bannerViews.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }
                    listener.onAdFailedToLoad(error.code, error.message)
                }
            }
            else -> {
                // Every variant other than 0, 1 and 2 lands here, 3 included, and its target must
                // be a BannerAdapterWrapper.
                super.onAdFailedToLoad(error)
                (target as BannerAdapterWrapper).apply {
                    val bannerViews = views
                    val container: ViewGroup? = bannerViews.container
                    if (container != null) {
                        val adView: AdView? = bannerViews.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }
                    listener.onAdFailedToLoad(error.code, error.message)
                }
            }
        }
    }

    /**
     * As with close, impressions reach only variants 2 and 3.
     */
    override fun onAdImpression() {
        when (variant) {
            2 -> {
                super.onAdImpression()
                (target as NativeBannerWrapper).listener.onAdImpression()
            }
            3 -> {
                super.onAdImpression()
                (target as BannerAdapterWrapper).listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
            }
        }
    }

    /**
     * Load success reaches only the wrapper listeners; banner and MREC callbacks get no success
     * signal from this listener.
     */
    override fun onAdLoaded() {
        when (variant) {
            2 -> {
                super.onAdLoaded()
                (target as NativeBannerWrapper).listener.onAdLoaded()
            }
            3 -> {
                super.onAdLoaded()
                (target as BannerAdapterWrapper).listener.onAdLoaded()
            }
            else -> {
                super.onAdLoaded()
            }
        }
    }

    override fun onAdOpened() {
        when (variant) {
            // For the unified callbacks an open is reported through onAdClicked, so a click
            // followed by an open calls onAdClicked twice.
            0 -> {
                super.onAdOpened()
                (target as UnifiedBannerCallback).onAdClicked()
            }
            1 -> {
                super.onAdOpened()
                (target as UnifiedMrecCallback).onAdClicked()
            }
            2 -> {
                super.onAdOpened()
                (target as NativeBannerWrapper).listener.onAdOpened()
            }
            else -> {
                super.onAdOpened()
                (target as BannerAdapterWrapper).listener.onAdOpened()
            }
        }
    }
}
