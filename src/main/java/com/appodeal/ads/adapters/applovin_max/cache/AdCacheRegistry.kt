/*
 * Keeps at most one cache entry per ad unit for each full-screen format in concurrent maps. Adding
 * a new entry retires the one it replaces, and lookups for display return an entry only once it
 * passes every readiness check.
 */
package com.appodeal.ads.adapters.applovin_max.cache

import com.appodeal.ads.adapters.applovin_max.AppLovinAdListener
import java.util.concurrent.ConcurrentHashMap

internal object AdCacheRegistry {

    val entries = ConcurrentHashMap<String, CacheEntry>()

    val cachesByFormat: Map<AdFormat2, ConcurrentHashMap<String, CacheEntry>> = mapOf(
        AdFormat2.INTERSTITIAL to ConcurrentHashMap(),
        AdFormat2.REWARDED to ConcurrentHashMap(),
    )

    /**
     * Any format without a map, that is anything but INTERSTITIAL or REWARDED, throws.
     */
    fun getFormatMap(format: AdFormat2): ConcurrentHashMap<String, CacheEntry> =
        cachesByFormat[format] ?: throw IllegalArgumentException("No entry map for format $format")

    fun get(format: AdFormat2, adUnitId: String): CacheEntry? =
        getFormatMap(format)[adUnitId]

    fun put(format: AdFormat2, adUnitId: String, ad: CachedAd, listener: AppLovinAdListener): CacheEntry {
        val entry = CacheEntry(adUnitId, ad, listener)
        val previous = getFormatMap(format).put(adUnitId, entry)
        // The replaced entry is marked DEAD so any code still holding it can tell it was
        // superseded.
        previous?.state = AdState.DEAD
        return entry
    }

    fun getReady(format: AdFormat2, adUnitId: String): CacheEntry? {
        val entry = getFormatMap(format)[adUnitId] ?: return null
        val impressionData = entry.impressionData ?: return null
        if (entry.state != AdState.READY) return null
        if (!entry.ad.isReady) return null
        // A null eCPM counts as 0.0, so an entry with no eCPM or with eCPM 0.0 is not returned.
        if (!((impressionData.ecpm ?: 0.0) > 0.0)) return null
        return entry
    }

}
