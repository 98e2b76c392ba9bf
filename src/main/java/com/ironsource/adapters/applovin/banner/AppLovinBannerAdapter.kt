package com.ironsource.adapters.applovin.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.mediationsdk.AdapterUtils.dpToPixels
import com.ironsource.mediationsdk.AdapterUtils.isLargeScreen
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner

class AppLovinBannerAdapter(networkSettings: NetworkSettings) : LevelPlayBaseBanner<AppLovinAdapter>(networkSettings) {

    /**
     * Ad views are created, loaded and destroyed through this handler because they are views and
     * belong to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The AppLovin ad view of the loaded banner. */
    private var bannerAdView: AppLovinAdView? = null

    /**
     * Destroys the current ad from memory.
     *
     * @param adData The data relevant to the ad that will be destroyed.
     */
    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()

        // Destruction is posted so that it runs after any load still queued on the main thread,
        // and it clears the reference that load set.
        mainHandler.post { a(this) }
    }

    /**
     * Load an AppLovin banner ad.
     *
     * @param adData       The data relevant to the ad that will be loaded.
     * @param activity     Activity used to obtain the application context.
     * @param bannerSize   The [ISBannerSize] representation of the size of the banner ad that will be loaded.
     * @param listener     The listener to notify on ad events.
     */
    override fun loadAd(
        adData: AdData,
        activity: Activity,
        bannerSize: ISBannerSize,
        listener: BannerAdListener,
    ) {
        val zoneId = adData.getString("zoneId")

        IronLog.ADAPTER_API.verbose(String.format("zoneId = %s", zoneId.orEmpty()))

        // Both null and empty zone IDs are rejected before the SDK is consulted, and they are
        // reported with code 1002.
        if (zoneId.isNullOrEmpty()) {
            val message = String.format("Missing params - %s", "zoneId")
            IronLog.INTERNAL.error(message)

            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                message
            )
            return
        }

        // The shared SDK instance is read once here; the posted block uses this captured value
        // rather than reading the static again.
        val sdk = AppLovinAdapter.appLovinSdk

        if (sdk == null) {
            IronLog.INTERNAL.error("AppLovin SDK instance is null")
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, "AppLovin SDK instance is null")
            return
        }

        val context = activity.applicationContext
        // Size validation happens off the main thread before anything is posted, so unsupported
        // sizes fail without creating a view.
        val appLovinBannerSize = getBannerSize(context, bannerSize)
        if (appLovinBannerSize == null) {
            IronLog.INTERNAL.error("Unsupported banner size")
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, "Unsupported banner size")
            return
        }

        val frameLayoutParams = getBannerLayoutParams(context, bannerSize)

        // The ad view is created and loaded on the main thread.
        mainHandler.post { b(appLovinBannerSize, listener, frameLayoutParams, this, sdk, zoneId) }
    }

    /**
     * Get the adapted layout params for the current banner size.
     *
     * @param size The current LevelPlay banner size.
     * @return The adapted layout params or `FrameLayout.LayoutParams(0, 0)` in case of bad format.
     */
    private fun getBannerLayoutParams(context: Context, size: ISBannerSize): FrameLayout.LayoutParams {
        // These sizes must stay in step with getBannerSize; for example, SMART on a large screen
        // maps to LEADER, which is 728x90 dp.
        return when (size.description) {
            "BANNER", "LARGE" -> FrameLayout.LayoutParams(
                dpToPixels(context, 320),
                dpToPixels(context, 50)
            )
            "RECTANGLE" -> FrameLayout.LayoutParams(
                dpToPixels(context, 300),
                dpToPixels(context, 250)
            )
            "SMART" -> if (isLargeScreen(context)) FrameLayout.LayoutParams(
                dpToPixels(context, 728),
                dpToPixels(context, 90)
            ) else FrameLayout.LayoutParams(
                dpToPixels(context, 320),
                dpToPixels(context, 50)
            )
            "CUSTOM" -> if (size.height !in 40..60) FrameLayout.LayoutParams(0, 0) else FrameLayout.LayoutParams(
                dpToPixels(context, 320),
                dpToPixels(context, 50),
            )
            else -> FrameLayout.LayoutParams(0, 0)
        }.apply {
            // Centering keeps a fixed-size banner in the middle of a wider container.
            gravity = Gravity.CENTER
        }
    }

    /**
     * Map LevelPlay banner size to AppLovin banner size.
     *
     * @param size The current LevelPlay banner size.
     * @return The adapted AppLovin banner size.
     */
    private fun getBannerSize(context: Context, size: ISBannerSize): AppLovinAdSize? = when (size.description) {
        "BANNER", "LARGE" -> AppLovinAdSize.BANNER
        "RECTANGLE" -> AppLovinAdSize.MREC
        "SMART" -> if (isLargeScreen(context)) AppLovinAdSize.LEADER else AppLovinAdSize.BANNER
        "CUSTOM" -> if (size.height in 40..60) AppLovinAdSize.BANNER else null
        else -> null
    }

    companion object {
        /** The posted part of destroyAd. */
        @JvmStatic
        fun a(adapter: AppLovinBannerAdapter) {
            adapter.bannerAdView?.destroy()
            adapter.bannerAdView = null
        }

        /** The posted part of loadAd, run on the main thread. */
        @JvmStatic
        fun b(
            appLovinBannerSize: AppLovinAdSize,
            listener: BannerAdListener,
            frameLayoutParams: FrameLayout.LayoutParams,
            adapter: AppLovinBannerAdapter,
            sdk: AppLovinSdk,
            zoneId: String,
        ) {
            val adView = AppLovinAdView(appLovinBannerSize)
            // One wrapper serves as display, click, view-event and load listener, so every
            // callback for this view reaches the same mediation listener.
            val adListenerWrapper = AppLovinBannerListener(listener, adView, frameLayoutParams)
            adView.setAdDisplayListener(adListenerWrapper)
            adView.setAdClickListener(adListenerWrapper)
            adView.setAdViewEventListener(adListenerWrapper)
            // Only the latest view is kept; a second load replaces the reference without
            // destroying the previous view.
            adapter.bannerAdView = adView

            sdk.adService.loadNextAdForZoneId(zoneId, adListenerWrapper)
        }
    }
}
