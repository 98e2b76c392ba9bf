/*
 * Wraps a MAX interstitial so its readiness can be checked through CachedAd.
 */
package com.appodeal.ads.adapters.applovin_max.cache

import com.applovin.mediation.ads.MaxInterstitialAd

internal class InterstitialAdHolder(
    val interstitialAd: MaxInterstitialAd
) : CachedAd {
    override val isReady: Boolean
        get() = interstitialAd.isReady
}
