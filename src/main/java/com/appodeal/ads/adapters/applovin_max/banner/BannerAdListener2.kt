/*
 * Passes MAX ad view events on to Appodeal's unified callbacks, for either a banner or an MREC.
 * Both three-argument constructors first run the callback-only constructor, which hands the
 * callback and country code to the superclass and keeps the callback as viewCallback. They then
 * set adType, adView and bannerCallback, so viewCallback and bannerCallback end up the same
 * object. A successful load is routed by adType to the matching callback subtype, while failures,
 * clicks and display errors go through viewCallback.
 */
package com.appodeal.ads.adapters.applovin_max.banner

import androidx.recyclerview.widget.q0_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.ShowError
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedViewAdCallback
import converters.MaxAdConverter

internal class BannerAdListener2 : q0_2, MaxAdViewAdListener {

    val viewCallback: UnifiedViewAdCallback
    /**
     * Set only by the three-argument constructors, like adView, so onAdLoaded needs one of those
     * to have been used.
     */
    lateinit var bannerCallback: UnifiedViewAdCallback
    lateinit var adView: MaxAdView
    lateinit var countryCode: String

    // 0 = banner, anything else = MREC
    var adType = 0

    constructor(adView: MaxAdView, callback: UnifiedBannerCallback, countryCode: String) : this(callback, countryCode) {
        this.adType = 0
        this.adView = adView
        this.bannerCallback = callback
        this.countryCode = countryCode
    }

    constructor(adView: MaxAdView, callback: UnifiedMrecCallback, countryCode: String) : this(callback, countryCode) {
        this.adType = 1
        this.adView = adView
        this.bannerCallback = callback
        this.countryCode = countryCode
    }

    /**
     * Leaves adType at 0 and bannerCallback and adView unset.
     */
    constructor(callback: UnifiedViewAdCallback, countryCode: String) : super(callback, countryCode) {
        this.viewCallback = callback
    }

    override fun onAdLoaded(ad: MaxAd) {
        when (adType) {
            0 -> {
                val callback = bannerCallback as UnifiedBannerCallback
                val bannerHeight: Int = ad.size.height
                val revenueData: ImpressionLevelData = MaxAdConverter.toImpressionLevelData(countryCode, ad)
                // Order on load is waterfall info (only when the ad has one), then revenue, then
                // the load itself, with both reporting the same revenueData; banners also pass the
                // ad's height.
                ad.waterfall?.let { callback.onAdditionalInfoLoaded(MaxAdConverter.toAdditionalInfo(it)) }
                callback.onAdRevenueReceived(revenueData)
                callback.onAdLoaded(adView, bannerHeight, revenueData)
            }
            else -> {
                val callback = bannerCallback as UnifiedMrecCallback
                val revenueData: ImpressionLevelData = MaxAdConverter.toImpressionLevelData(countryCode, ad)
                ad.waterfall?.let { callback.onAdditionalInfoLoaded(MaxAdConverter.toAdditionalInfo(it)) }
                callback.onAdRevenueReceived(revenueData)
                callback.onAdLoaded(adView, revenueData)
            }
        }
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }

    /**
     * Reports the error's waterfall info when present, logs the message and code, then reports the
     * converted loading error.
     */
    override fun onAdLoadFailed(message: String, error: MaxError) {
        error.waterfall?.let { viewCallback.onAdditionalInfoLoaded(MaxAdConverter.toAdditionalInfo(it)) }
        viewCallback.printError(message, error.code)
        viewCallback.onAdLoadFailed(MaxAdConverter.toLoadingError(error))
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdClicked(maxAd: MaxAd) {
        this.viewCallback.onAdClicked()
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    /**
     * Both the log and the show error carry the MaxError's message and code.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        viewCallback.printError(error.message, error.code)
        viewCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error.message, error.code))
    }
}
