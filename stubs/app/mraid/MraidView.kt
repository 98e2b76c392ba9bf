// Stand-in for the MRAID SDK's ad view (an SDK piece that can't be had): it holds its default web view controller
// (and the expanded one an expand makes), its state and its host's callbacks, as app.mraid.MraidController,
// MraidViewCallback and MessageConsumer read them. adType is the placement (1 inline, 2 interstitial) and duration the
// time after a tap within which the ad may expand.
package app.mraid

import android.content.Context
import android.widget.FrameLayout
import app.util3.Handler2
import java.util.concurrent.atomic.AtomicBoolean

class MraidView(
    context: Context,
    @JvmField val listener: MraidBridgeCallbacks,
    @JvmField val adType: Int,
    @JvmField val duration: Long,
    @JvmField val baseUrl: String?,
    @JvmField val supportedFeatures: MraidSupportedFeatures,
) : FrameLayout(context) {

    @JvmField
    val defaultController = MraidController(context, MraidViewCallback(this, 0), duration)

    @JvmField
    var expandedController: MraidController? = null

    @JvmField
    var viewState = ViewState.LOADING

    @JvmField
    val isLoaded = AtomicBoolean(false)

    @JvmField
    val isDismissable = AtomicBoolean(false)

    @JvmField
    val readyEventFired = AtomicBoolean(false)

    @JvmField
    var isVisible = false

    fun isInterstitial(): Boolean = adType == 2

    /** Moves to [state] and tells the ad's scripts in both controllers. */
    fun setViewState(state: ViewState) {
        viewState = state
        defaultController.updateViewState(state)
        expandedController?.updateViewState(state)
    }

    /** Closes an expanded ad (app.tasks3.SwitchableRunnable kind 13): the expanded controller goes and the ad is back in its default state. */
    fun close() {
        expandedController = null
        setViewState(ViewState.DEFAULT)
    }

    /** The page is ready: its web view reports screen metrics from now on, starting with the current ones. */
    fun updateReadyState() {
        defaultController.webView.ready = true
        defaultController.webView.updateScreenMetrics()
    }

    /** The context the ad's dialogs show in (app.consent.UserConsentStore's resize): the view's own. */
    fun resolveContext(): Context? = context

    /** Hands a non-empty [url] to [handler]. */
    fun handleOpenUrl(url: String?, handler: Handler2) {
        if (!url.isNullOrEmpty()) handler.execute(url)
    }
}
