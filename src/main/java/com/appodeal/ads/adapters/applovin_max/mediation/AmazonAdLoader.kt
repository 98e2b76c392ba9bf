/*
 * Collects Amazon bids for each configured slot and attaches them to an AppLovin MAX ad as local
 * extra parameters. Each apply method calls fetchBids with its format, then copies every returned
 * key/value pair onto the ad. fetchBids drops a slot when the Amazon SDK classes cannot be loaded
 * or the slot UUID is empty. Otherwise it picks an Amazon ad size by format and either hands off
 * to the shared interstitial or rewarded loader, or suspends on a DTBAdRequest until the callback
 * resumes or the slot timeout expires. Slots that time out or have an unsupported format add
 * nothing.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonAdCallback
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonInterstitialBids
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonRewardedBids
import com.appodeal.ads.ext.logInternal
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal object AmazonAdLoader {

    private const val TAG = "AmazonAdLoader"

    // True when the Amazon SDK classes are present at runtime.
    private val amazonAvailable by lazy {
        // Class.forName throws when the class is missing, and runCatching turns that into false;
        // lazy makes the lookup run only on first use.
        runCatching { Class.forName("com.amazon.device.ads.AdRegistration") }.isSuccess
    }

    /**
     * The format picks a 320x50, 300x250 or 728x90 request in fetchBids; any other format yields
     * no bids, so nothing is set.
     */
    suspend fun applyBannerBids(adView: MaxAdView, amazonSlots: ArrayList<AmazonSlot>, adFormat: MaxAdFormat) {
        val bids = fetchBids(amazonSlots, adFormat)
        for ((key, value) in bids) {
            adView.setLocalExtraParameter(key, value)
        }
    }

    suspend fun applyInterstitialBids(interstitialAd: MaxInterstitialAd, amazonSlots: ArrayList<AmazonSlot>) {
        val bids = fetchBids(amazonSlots, MaxAdFormat.INTERSTITIAL)
        for ((key, value) in bids) {
            interstitialAd.setLocalExtraParameter(key, value)
        }
    }

    suspend fun applyRewardedBids(rewardedAd: MaxRewardedAd, amazonSlots: ArrayList<AmazonSlot>) {
        val bids = fetchBids(amazonSlots, MaxAdFormat.REWARDED)
        for ((key, value) in bids) {
            rewardedAd.setLocalExtraParameter(key, value)
        }
    }

    /**
     * Slots are requested one after another, each waiting up to its own timeout, so two 1000 ms
     * slots can take up to 2000 ms. Result order follows slot order, and an empty slot list gives
     * an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun fetchBids(
        amazonSlots: ArrayList<AmazonSlot>,
        adFormat: MaxAdFormat
    ): List<Pair<String, Any>> {
        return amazonSlots.mapNotNull { amazonSlot ->
            val slotUuid = amazonSlot.slotUuid
            val timeoutMillis = amazonSlot.timeoutMs
            // This check runs per slot, so without the SDK every slot logs and is dropped.
            if (!amazonAvailable) {
                logInternal(TAG, "Amazon SDK is not available")
                return@mapNotNull null
            }
            // An empty UUID is skipped before any request is built.
            if (slotUuid.isEmpty()) {
                logInternal(TAG, "Slot UUID is empty")
                return@mapNotNull null
            }
            when (adFormat) {
                MaxAdFormat.INTERSTITIAL -> {
                    // A null or unknown interstitialType falls back to the static interstitial
                    // size; only "video" uses the 320x480 video size.
                    val dtbAdSize = when (amazonSlot.interstitialType) {
                        "static" -> DTBAdSize.DTBInterstitialAdSize(slotUuid)
                        "video" -> DTBAdSize.DTBVideo(320, 480, slotUuid)
                        else -> DTBAdSize.DTBInterstitialAdSize(slotUuid)
                    }
                    // The timeout goes to the shared interstitial loader instead of being applied
                    // here.
                    AmazonInterstitialBids.loader.load(dtbAdSize, timeoutMillis)
                }
                MaxAdFormat.BANNER -> {
                    val dtbAdSize = DTBAdSize(320, 50, slotUuid)
                    // withTimeoutOrNull gives null if the callback has not resumed in time, for
                    // example a 500 ms slot answered at 800 ms, so the slot is dropped. The
                    // timeout also cancels the continuation, which ignores a late resume.
                    withTimeoutOrNull(timeoutMillis) {
                        // AmazonAdCallback resumes with a key/value Pair on success or failure,
                        // which the cast after this block depends on.
                        suspendCancellableCoroutine<Any?> { continuation ->
                            DTBAdRequest().run {
                                setSizes(dtbAdSize)
                                loadAd(AmazonAdCallback(continuation))
                            }
                        }
                    } as Pair<String, Any>?
                }
                MaxAdFormat.MREC -> {
                    // Same request path as the banner, using the 300x250 size.
                    val dtbAdSize = DTBAdSize(300, 250, slotUuid)
                    withTimeoutOrNull(timeoutMillis) {
                        suspendCancellableCoroutine<Any?> { continuation ->
                            DTBAdRequest().run {
                                setSizes(dtbAdSize)
                                loadAd(AmazonAdCallback(continuation))
                            }
                        }
                    } as Pair<String, Any>?
                }
                MaxAdFormat.LEADER -> {
                    // Same request path as the banner, using the 728x90 size.
                    val dtbAdSize = DTBAdSize(728, 90, slotUuid)
                    withTimeoutOrNull(timeoutMillis) {
                        suspendCancellableCoroutine<Any?> { continuation ->
                            DTBAdRequest().run {
                                setSizes(dtbAdSize)
                                loadAd(AmazonAdCallback(continuation))
                            }
                        }
                    } as Pair<String, Any>?
                }
                MaxAdFormat.REWARDED -> {
                    // Rewarded always asks for the 320x480 video size, whatever interstitialType
                    // says.
                    val dtbAdSize = DTBAdSize.DTBVideo(320, 480, slotUuid)
                    AmazonRewardedBids.loader.load(dtbAdSize, timeoutMillis)
                }
                else -> null
            }
        }
    }
}
