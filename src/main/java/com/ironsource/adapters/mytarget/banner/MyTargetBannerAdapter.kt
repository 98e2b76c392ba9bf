/*
 * Loads a myTarget banner from bid server data and releases it for LevelPlay mediation. loadAd
 * checks the slot id, then the size, then serverData, and reports the first failure to the
 * listener. If all three pass, it builds a MyTargetView whose MyTargetBannerListener carries
 * matching layout params, and keeps that view so destroyAd can release it. Bidding data collection
 * is passed on to the shared network adapter.
 */
package com.ironsource.adapters.mytarget.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.ironsource.adapters.mytarget.MyTargetAdapter
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.my.target.ads.MyTargetView
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner

class MyTargetBannerAdapter(networkSettings: NetworkSettings) : LevelPlayBaseBanner<MyTargetAdapter>(networkSettings) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the view from the latest loadAd until destroyAd clears it. It is null before any load
     * and after a destroy.
     */
    private var bannerAdView: MyTargetView? = null

    override fun collectBiddingData(adData: AdData?, context: Context, biddingDataCallback: BiddingDataCallback) {
        IronLog.ADAPTER_API.verbose()
        // Reads networkAdapter once into a local so the null check and the call see the same
        // value. A null adapter fails the callback instead of throwing.
        val adapter = networkAdapter
        if (adapter == null) {
            IronLog.INTERNAL.error("Network adapter is null")
            biddingDataCallback.onFailure("Network adapter is null")
            return
        }
        adapter.collectBiddingData(context, biddingDataCallback)
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        bannerAdView?.let {
            // The view is released on the main thread
            mainHandler.post { a(it) }
            // The field is cleared at once on the calling thread, while the posted block keeps its
            // own reference to the view. A second destroyAd therefore does nothing.
            bannerAdView = null
        }
    }

    override fun loadAd(adData: AdData, activity: Activity, bannerSize: ISBannerSize, listener: BannerAdListener) {
        val slotId = adData.getString("slotId")
        IronLog.ADAPTER_API.verbose("slotId = %s".format(slotId.orEmpty()))

        // "12345" becomes 12345. A missing slotId or text such as "12a" gives null, and the load
        // fails before any view is made.
        val placement = slotId?.toIntOrNull()
        if (placement == null) {
            "error parsing placement".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
                return
            }
        }

        val context = activity.applicationContext
        val adSize = getBannerSize(bannerSize, context)
        // Size is checked before serverData, so a bad size reports 1000 even when serverData is
        // also missing.
        if (adSize == null) {
            "Unsupported banner size".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, it)
                return
            }
        }

        val serverData = adData.serverData
        // Null and empty serverData are both rejected, because the view is only ever loaded
        // through loadFromBid.
        if (serverData.isNullOrEmpty()) {
            "serverData is empty".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
                return
            }
        }

        // This is reached only when getBannerSize matched, so the 0x0 fallback is not used from
        // here. For example, SMART on a large screen gives 728x90 dp converted to pixels.
        val layoutParams = getBannerLayoutParams(bannerSize, context)
        val adView = MyTargetView(context).apply {
            setSlotId(placement)
            setAdSize(adSize)
            setListener(MyTargetBannerListener(listener, layoutParams))
            loadFromBid(serverData)
        }

        // Results arrive later through the listener, not from this method.
        bannerAdView = adView
    }

    /**
     * SMART picks 728x90 on large screens and 320x50 otherwise. Any other description gives null,
     * which loadAd reports as unsupported.
     */
    private fun getBannerSize(bannerSize: ISBannerSize, context: Context): MyTargetView.AdSize? = when (bannerSize.description) {
        "SMART" -> if (AdapterUtils.isLargeScreen(context)) MyTargetView.AdSize.ADSIZE_728x90 else MyTargetView.AdSize.ADSIZE_320x50
        "RECTANGLE" -> MyTargetView.AdSize.ADSIZE_300x250
        "BANNER" -> MyTargetView.AdSize.ADSIZE_320x50
        else -> null
    }

    /**
     * Uses the same descriptions and screen check as getBannerSize, so the container size matches
     * the requested ad size.
     */
    private fun getBannerLayoutParams(bannerSize: ISBannerSize, context: Context): FrameLayout.LayoutParams {
        return when (bannerSize.description) {
            "SMART" -> if (AdapterUtils.isLargeScreen(context)) FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 728), AdapterUtils.dpToPixels(context, 90)) else FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50))
            "RECTANGLE" -> FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 300), AdapterUtils.dpToPixels(context, 250))
            "BANNER" -> FrameLayout.LayoutParams(AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50))
            else -> FrameLayout.LayoutParams(0, 0)
        }.apply {
            gravity = Gravity.CENTER
        }
    }

    companion object {
        /** The posted part of destroyAd: releases the view on the main thread. */
        @JvmStatic
        fun a(view: MyTargetView) {
            view.destroy()
        }
    }
}
