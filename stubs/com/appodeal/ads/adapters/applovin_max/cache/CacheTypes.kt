// Stand-ins for the AppLovin MAX adapter's cache types: the cached formats, an entry's states and a cached ad.
package com.appodeal.ads.adapters.applovin_max.cache

internal enum class AdFormat2 { INTERSTITIAL, REWARDED }

internal enum class AdState { LOADING, READY, DEAD }

internal interface CachedAd {
    val isReady: Boolean
}
