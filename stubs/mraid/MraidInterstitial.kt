// Stand-ins for the IAB ad SDK's MRAID interstitial (the SDK can't be had): its ad view, the view's listeners, and the
// interstitial with its state flags and listener. The stand-in loads no ad; detach takes the ad view off its parent.
package mraid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import browser.BrowserCallback
import iab.IabError

open class MraidView(context: Context) : FrameLayout(context)

interface MraidViewListener {
    fun onLoaded(view: MraidView)

    fun onLoadFailed(error: IabError)

    fun onExpired(error: IabError)

    fun onShown()

    fun onShowFailed(error: IabError)

    fun onClose()

    fun onOpenBrowser(view: MraidView, url: String?, callback: BrowserCallback?)

    fun onPlayVideo(url: String?)
}

interface MraidExpandListener {
    fun onExpand()
}

class MraidInterstitial {
    interface Listener {
        fun onLoaded(interstitial: MraidInterstitial)

        fun onLoadFailed(error: IabError)

        fun onExpired(error: IabError)

        fun onShown()

        fun onShowFailed(error: IabError)

        fun onClose()

        fun onOpenBrowser(url: String?, callback: BrowserCallback?)
    }

    var listener: Listener? = null
    var view: View? = null
    var isLoaded = false
    var hasError = false
    var isClosed = false
    var destroyAfterClose = false

    fun notifyShowFailed(error: IabError) {
        listener?.onShowFailed(error)
    }

    fun destroy() {
        detach(this)
        view = null
        listener = null
    }

    companion object {
        @JvmStatic
        fun detach(interstitial: MraidInterstitial) {
            val view = interstitial.view ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
