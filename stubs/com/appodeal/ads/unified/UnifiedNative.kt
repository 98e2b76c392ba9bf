// Stand-ins for the ad SDK's base of a mediation adapter's native ad load with its parameters, and of the native
// ad an adapter hands back: its texts, media assets and rating, the views it gives for its icon, media and ad
// choices, and its binding to the container view (the base binds nothing of its own).
package com.appodeal.ads.unified

import android.content.Context
import android.view.View
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.nativead.NativeAdView

abstract class UnifiedNative<AdUnitParams> {
    abstract fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedNativeCallback,
    )

    abstract fun onDestroy()
}

open class UnifiedNativeParams

abstract class UnifiedNativeAd(
    val title: String,
    val description: String,
    val callToAction: String,
    val mediaAssets: MediaAssets? = null,
    val rating: Float? = null,
) {
    var registeredView: NativeAdView? = null
        private set

    open fun onRegisterForInteraction(nativeAdView: NativeAdView) {
        registeredView = nativeAdView
    }

    open fun onUnregisterForInteraction(nativeAdView: NativeAdView) {
        if (registeredView === nativeAdView) registeredView = null
    }

    open fun containsVideo(): Boolean = false

    abstract fun obtainAdChoice(context: Context): View?

    abstract fun obtainIconView(context: Context): View

    abstract fun obtainMediaView(context: Context): View

    open fun onDestroy() {}
}
