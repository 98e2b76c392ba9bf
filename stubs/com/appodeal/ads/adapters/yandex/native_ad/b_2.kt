// Stand-in for the ad SDK's Yandex adapter native ad under its compiled name (the adapter can't be had): a loaded Yandex
// native ad with its texts and rating; its icon and media are plain image views (no ad loads here).
package com.appodeal.ads.adapters.yandex.native_ad

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.appodeal.ads.unified.UnifiedNativeAd
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.yandex.mobile.ads.nativeads.NativeAd

class b_2(
    val nativeAd: NativeAd,
    val callback: UnifiedNativeCallback,
    title: String,
    body: String?,
    callToAction: String,
    rating: Float?,
) : UnifiedNativeAd(title, body ?: "", callToAction, null, rating) {
    override fun obtainAdChoice(context: Context): View? = null

    override fun obtainIconView(context: Context): View = ImageView(context)

    override fun obtainMediaView(context: Context): View = ImageView(context)
}
