package app.holders

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * What app.ads.callbacks.ScriptInjector holds as its primary in two kinds: the fragment a sign-in result goes to (kind 11:
 * one of the AndroidX or the platform fragment) and the listener an interstitial load reports to.
 */
class CallbackHolder(
    @JvmField val supportFragment: Any?,
    @JvmField val nativeFragment: Any?,
    @JvmField val listener: InterstitialAdLoadListener?,
) {
    fun onAdLoaded(interstitialAd: InterstitialAd) {
        listener?.onAdLoaded(interstitialAd)
    }

    fun onAdFailedToLoad(error: AdRequestError) {
        listener?.onAdFailedToLoad(error)
    }
}
