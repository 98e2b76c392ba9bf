/*
 * Loads a native ad from one of several ad networks, chosen by the constructor's adapterId, and
 * reports the result to the callback passed to load. The Appodeal branch builds the ad directly
 * from a JSON object and reports success or failure before load returns. The InMobi, Meta and
 * myTarget branches create that network's native ad object, attach a listener that wraps the
 * callback, and start its load, so their result arrives later through that listener. Each branch
 * casts the generic parameters to the types its network expects, and the loader keeps no state
 * between calls apart from adapterId.
 */
package com.appodeal.ads.adapters.iab.appodeal.native_ad

import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.ImageData
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.VideoData
import com.appodeal.ads.adapters.inmobi.InMobiAdUnitParams
import com.appodeal.ads.adapters.inmobi.native_ad.InMobiNativeAdCallback
import com.appodeal.ads.adapters.iab.appodeal.Analytics
import com.appodeal.ads.adapters.iab.unified.AccountManager2
import com.appodeal.ads.adapters.meta.MetaAdUnitParams
import com.appodeal.ads.adapters.meta.native_ad.MetaNativeAdListener
import com.appodeal.ads.adapters.mytarget.MyTargetAdUnitParams
import com.appodeal.ads.ext.getStringOrNull
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.inmobi.ads.InMobiNative
import org.json.JSONObject
import listeners.EditorCallbackHolder

/**
 * Native ad loader shared by several networks; [adapterId] selects the network.
 */
class UnifiedNativeLoader(val adapterId: Int) : UnifiedNative<AdUnitParams>() {
    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedAdParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedAdCallback,
    ) {
        // If the parameter objects don't match the network chosen by adapterId, the casts in each
        // branch throw ClassCastException before any loading starts.
        when (adapterId) {
            AdapterIds.APPODEAL -> {
                adTypeParams as UnifiedNativeParams
                adUnitParams as Analytics
                callback as UnifiedNativeCallback

                val context = contextProvider.applicationContext
                val analyticsJson: JSONObject = adUnitParams.adJson
                // getString throws JSONException when "click_url" is missing, and "title" and
                // "description" below behave the same way, so the load is reported as failed
                // first when any of them is absent.
                if (!analyticsJson.has("click_url") ||
                    !analyticsJson.has("title") ||
                    !analyticsJson.has("description")
                ) {
                    callback.onAdLoadFailed(LoadingError.InternalError)
                    return
                }
                val clickUrl = analyticsJson.getString("click_url")
                val accountManager = AccountManager2(
                    adUnitParams.appodealParams,
                    adUnitParams.analyticsParams,
                )
                // Video is looked up only when the requested content type allows video; even then,
                // a missing "video_url" leaves the video null and the ad uses only images.
                val mediaContent = when {
                    adTypeParams.nativeMediaContentType != NativeMediaViewContentType.NoVideo -> {
                        analyticsJson.getStringOrNull("video_url")?.let { VideoData.Remote(it) }
                    }

                    else -> null
                }
                val icon = analyticsJson.getStringOrNull("icon")?.let { ImageData.Remote(it) }
                val cover = analyticsJson.getStringOrNull(
                    "image",
                    "https://image-cdn-max.appodeal.com/appodeal-images/native-diu-image.jpg"
                )?.let { ImageData.Remote(it) }
                val mediaAssets = MediaAssets(
                    icon = icon,
                    image = cover,
                    video = mediaContent,
                )

                // Optional fields fall back instead of failing: a missing "button" gives an empty
                // call to action, and optDouble returns NaN for a missing or non-numeric "rating",
                // which is mapped to 0F, while a rating of 4.5 becomes 4.5F.
                val ad = AppodealNativeAd(
                    adMediaAssets = mediaAssets,
                    adTypeParams = adTypeParams,
                    context = context,
                    clickUrl = clickUrl,
                    accountManager = accountManager,
                    title = analyticsJson.getString("title"),
                    description = analyticsJson.getString("description"),
                    callToAction = analyticsJson.getStringOrNull("button").orEmpty(),
                    starRating = analyticsJson.optDouble("rating").takeIf { !it.isNaN() }
                        ?.toFloat() ?: 0F,
                )
                // Success is reported here, synchronously inside load, unlike the other branches,
                // which report through SDK listeners.
                callback.onAdLoaded(ad)
            }

            AdapterIds.INMOBI -> {
                adTypeParams as UnifiedNativeParams
                adUnitParams as InMobiAdUnitParams
                callback as UnifiedNativeCallback

                // InMobi is given the resumed Activity rather than the application context; when
                // no Activity is resumed, the load fails at once with InternalError.
                val activity = contextProvider.resumedActivity ?: run {
                    callback.onAdLoadFailed(LoadingError.InternalError)
                    return
                }
                // InMobiNativeAdCallback wraps the Appodeal callback, so the InMobi SDK's load
                // events reach it after load() returns.
                val inMobiNativeAdCallback = InMobiNativeAdCallback(callback)
                InMobiNative(
                    activity,
                    adUnitParams.placementId,
                    inMobiNativeAdCallback,
                ).apply {
                    // Extras are set before load() so that they apply to this request.
                    setExtras(adUnitParams.extras)
                    load()
                }
            }

            AdapterIds.META -> {
                adTypeParams as UnifiedNativeParams
                adUnitParams as MetaAdUnitParams
                callback as UnifiedNativeCallback

                val context = contextProvider.applicationContext
                // MetaNativeAdListener forwards the SDK's events to the callback, and
                // MediaCacheFlag.ALL is passed in the load config.
                NativeAd(context, adUnitParams.placementId).apply {
                    loadAd(
                        buildLoadAdConfig()
                            .withAdListener(MetaNativeAdListener(callback))
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build()
                    )
                }
            }

            else -> {
                adTypeParams as UnifiedNativeParams
                adUnitParams as MyTargetAdUnitParams
                callback as UnifiedNativeCallback

                val context = contextProvider.applicationContext
                // This branch handles every adapterId other than the three in AdapterIds and
                // treats the parameters as myTarget ones.
                com.my.target.nativeads.NativeAd(adUnitParams.slotId, context).apply {
                    // The SDK's customParams object is handed to the ad unit params so they can
                    // fill it before load() is called.
                    customParams.also(adUnitParams::applyCustomParams)
                    setCachePolicy(0)
                    // The listener wraps the callback, so load results come back asynchronously
                    // through it.
                    setListener(EditorCallbackHolder(callback))
                    load()
                }
            }
        }
    }

    /**
     * Every branch is Unit, so destroying this loader does nothing for any network; load keeps no
     * reference to the ad objects it creates.
     */
    override fun onDestroy() {
        when (adapterId) {
            AdapterIds.APPODEAL -> Unit
            AdapterIds.INMOBI -> Unit
            AdapterIds.META -> Unit
            else -> Unit
        }
    }

    /**
     * Only these three ids are named; any other value selects the myTarget path in load.
     */
    private object AdapterIds {
        const val APPODEAL = 0
        const val INMOBI = 1
        const val META = 2
    }
}
