/*
 * Ties one cached ad to its ad unit and listener, with load results that may change later.
 * Volatile fields and an atomic timestamp keep updates visible across threads.
 */
package com.appodeal.ads.adapters.applovin_max.cache

import com.appodeal.ads.adapters.applovin_max.AppLovinAdListener
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import java.util.concurrent.atomic.AtomicLong

internal class CacheEntry(
    val adUnitId: String,
    val ad: CachedAd,
    val listener: AppLovinAdListener
) {
    @Volatile var impressionData: ImpressionLevelData? = null
    @Volatile var creativeId: String? = null
    /**
     * Every entry starts as LOADING.
     */
    @Volatile var state: AdState = AdState.LOADING
    val lastUsedTime = AtomicLong(0L)
}
