/*
 * Shows one Appodeal native ad in a view, at most once. The ad can come right away from the SDK's
 * cache or later, when the SDK reports a native load. requestAd installs the load callback and
 * then tries to show an ad straight away.
 */
package app.ads4

import android.view.View
import app.adapters.CallbackAdapter
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdView

class NativeAdLoader2(
    private val container: View,
    private val adView: NativeAdView,
    private val placement: String,
    fallback: (() -> Any?)?
) {
    private val fallback: (() -> Any?)? = fallback
    /**
     * Set once an ad has been registered. After that, requestAd and renderAd do nothing.
     */
    private var loaded = false
    private val nativeCallbacks = object : CallbackAdapter() {
        override fun onNativeLoaded() {
            renderAd()
        }
    }

    fun requestAd() {
        if (!loaded) {
            Appodeal.setNativeCallbacks(nativeCallbacks)
            renderAd()
        }
    }

    fun renderAd() {
        if (loaded) {
            return
        }
        // The fallback is used only when the SDK returns no native ad. Its result must be a
        // NativeAd or null.
        val ad: NativeAd? = Appodeal.getNativeAds(1).firstOrNull()
            ?: fallback?.invoke() as NativeAd?
        ad?.let {
            loaded = true
            container.visibility = View.VISIBLE
            adView.registerView(ad, placement)
            // Detaches the load callback once an ad is shown, so later loads do not call renderAd
            // again.
            Appodeal.setNativeCallbacks(null)
        }
    }
}
