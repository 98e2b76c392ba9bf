/*
 * Loads a Google native ad for a banner slot through AdLoader, using the application context and
 * the unit's key and request. A NativeAdLoadedListener handles the loaded ad, and a
 * BannerAdListener2 built on the banner callback reports clicks, opens and failures. onDestroy
 * releases the held ad and view.
 */
package com.appodeal.ads.adapters.admobnative.banner

import app.callbacks.NativeAdLoadedListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeBannerAd : UnifiedBanner<UnifiedAdmobAdUnitParams>() {

    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    var nativeAdView: NativeAdView? = null

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        // The view is destroyed and emptied before the field is cleared; with ?. each step is
        // skipped for a null field, so a second onDestroy does nothing.
        nativeAdView?.destroy()
        nativeAdView?.removeAllViews()
        nativeAdView = null
    }

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedBannerParams,
        adUnitParams: UnifiedAdmobAdUnitParams,
        callback: UnifiedBannerCallback
    ) {
        contextProvider.applicationContext.apply {
            // The SDK downloads the image assets itself instead of returning bare URLs, and keeps
            // a single image.
            val adOptions = NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(false)
                .setRequestMultipleImages(false)
            AdLoader.Builder(this, adUnitParams.key)
                .forNativeAd(NativeAdLoadedListener(this@NativeBannerAd, this, adTypeParams, callback))
                .withAdListener(BannerAdListener2(callback))
                .withNativeAdOptions(adOptions.build())
                .build()
                .loadAd(adUnitParams.request)
        }
    }
}
