// Stand-in for the ad SDK's native ad container view. The stand-in SDK never hands out a native
// ad, so a registration never binds one: the view stays an empty frame.
package com.appodeal.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.appodeal.ads.NativeAd

open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var nativeAd: NativeAd? = null

    /** The child views a tap on which counts as a click on the ad (none are set here). */
    val clickableViews: MutableList<View> = mutableListOf()

    /** Binds [nativeAd] for [placement]; returns whether it was shown, which never happens here. */
    open fun registerView(nativeAd: NativeAd, placement: String): Boolean {
        this.nativeAd = nativeAd
        return false
    }

    open fun unregisterView() {
        nativeAd = null
    }

    open fun destroy() {
        unregisterView()
        removeAllViews()
    }
}
