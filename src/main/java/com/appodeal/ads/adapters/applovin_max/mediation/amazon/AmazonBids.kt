package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Requests one Amazon bid for a slot size; null when none came within the timeout. */
internal class AmazonBidLoader {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(size: DTBAdSize, timeoutMs: Long): Pair<String, Any>? =
        withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<Any?> { continuation ->
                DTBAdRequest().run {
                    setSizes(size)
                    loadAd(AmazonAdCallback(continuation))
                }
            }
        } as Pair<String, Any>?
}

/** The Amazon bid loader of interstitial slots. */
internal object AmazonInterstitialBids {
    val loader = AmazonBidLoader()
}

/** The Amazon bid loader of rewarded (video) slots. */
internal object AmazonRewardedBids {
    val loader = AmazonBidLoader()
}
