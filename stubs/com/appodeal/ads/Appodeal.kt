// Stand-in for the ad SDK's public entry point (com.appodeal.ads.Appodeal). No ad network is
// reached here: initialisation completes with no networks, nothing is ever loaded, shown or paid,
// and every load (a cache request, or the auto-cache after initialisation) reports a failed load
// to the callbacks of that ad type.
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appodeal.ads.initializing.ApdInitializationCallback

object Appodeal {

    const val INTERSTITIAL: Int = 3

    private const val REWARDED_VIDEO: Int = 128
    private const val NATIVE: Int = 512

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    private var initializedTypes: Int = 0
    private var testing: Boolean = false
    private var autoCacheOff: Int = 0
    private var bannerViewId: Int = 0

    private var interstitialCallbacks: InterstitialCallbacks? = null
    private var rewardedVideoCallbacks: RewardedVideoCallbacks? = null
    private var nativeCallbacks: NativeCallbacks? = null

    /**
     * Marks the ad types in [adTypes] as initialised and reports the end of initialisation; the
     * types whose auto-cache is on then try a load, which fails here as [cache] does.
     */
    @JvmStatic
    fun initialize(context: Context, appKey: String, adTypes: Int, callback: ApdInitializationCallback?) {
        initializedTypes = initializedTypes or adTypes
        callback?.let { mainHandler.post { it.onInitializationFinished(null) } }
        reportFailedLoad(adTypes and autoCacheOff.inv())
    }

    @JvmStatic
    fun isInitialized(adTypes: Int): Boolean = adTypes != 0 && (initializedTypes and adTypes) == adTypes

    @JvmStatic
    fun setTesting(testing: Boolean) {
        this.testing = testing
    }

    @JvmStatic
    fun setAutoCache(adTypes: Int, autoCache: Boolean) {
        autoCacheOff = if (autoCache) autoCacheOff and adTypes.inv() else autoCacheOff or adTypes
    }

    @JvmStatic
    fun setBannerViewId(viewId: Int) {
        bannerViewId = viewId
    }

    @JvmStatic
    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) {
        interstitialCallbacks = callbacks
        // An initialised SDK with auto-cache on keeps loading: the new listener hears that load fail.
        if (callbacks != null && isInitialized(INTERSTITIAL) && autoCacheOff and INTERSTITIAL == 0) reportFailedLoad(INTERSTITIAL)
    }

    @JvmStatic
    fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks?) {
        rewardedVideoCallbacks = callbacks
    }

    @JvmStatic
    fun setNativeCallbacks(callbacks: NativeCallbacks?) {
        nativeCallbacks = callbacks
    }

    /** Nothing is ever loaded without an ad network. */
    @JvmStatic
    fun isLoaded(adTypes: Int): Boolean = false

    @JvmStatic
    fun canShow(adTypes: Int, placement: String): Boolean = false

    /** Returns whether an ad was shown: never. */
    @JvmStatic
    fun show(activity: Activity, adTypes: Int, placement: String): Boolean = false

    /** A load request: with no ad network it fails, and the callbacks of each requested type hear so. */
    @JvmStatic
    fun cache(activity: Activity, adTypes: Int) {
        reportFailedLoad(adTypes)
    }

    private fun reportFailedLoad(adTypes: Int) {
        mainHandler.post {
            if (adTypes and INTERSTITIAL != 0) interstitialCallbacks?.onInterstitialFailedToLoad()
            if (adTypes and REWARDED_VIDEO != 0) rewardedVideoCallbacks?.onRewardedVideoFailedToLoad()
            if (adTypes and NATIVE != 0) nativeCallbacks?.onNativeFailedToLoad()
        }
    }

    @JvmStatic
    fun getNativeAds(count: Int): List<NativeAd> = emptyList()

    /** No segment is ever matched: there is no server to match one. */
    @JvmStatic
    fun getSegmentId(): Long = -1L

    @JvmStatic
    fun getVersion(): String = "0-standin"

    @JvmStatic
    fun getFrameworkName(): String? = null

    @JvmStatic
    fun getEngineVersion(): String? = null
}
