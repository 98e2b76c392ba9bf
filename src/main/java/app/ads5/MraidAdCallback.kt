/*
 * Turns ad-view and MRAID listener events into calls on one AdCallback, casting it to
 * AdLoadResultCallback or q1_2 as each event needs. Load, failure, expiry, close,
 * click-processing, viewability and broken-creative events are forwarded. Errors and events are
 * first converted through helper objects before they reach the callback. URL events raised from ad
 * JavaScript open the URL through UriLauncher with the IAB click callback wrapped. Privacy-sheet
 * events find a dialog context through Dispatcher and then show the sheet. The only state kept is
 * the callback, which is set once at construction.
 */
package app.ads5

import ad.view.AdSession2
import ad.view.AdViewListener
import ad.view.CallbackAdapter
import adcallback.AdCallback
import ads.omsdk.AdLoadResultCallback
import ads3.AdError2
import ads3.IabClickHandler
import app.link.UriLauncher
import app.live.dialog2.MultiCallback
import app.mraid.ActionPayload
import app.mraid.MraidEventListener
import app.util3.AdFormCallbacks
import app.util3.parseUriLenient
import clickpoint.IabClickCallback
import com.facebook.appevents.g_2
import com.facebook.appevents.m_2
import dialog.Dispatcher
import discover.DiscoverViewModel
import iab.ErrorCallback
import io.bidmachine.q1_2
import tracking.Analytics
import ui.action.ActionError
import ui.action.BrokenCreativeEvent
import ui.action.PrivacySheetParams

/**
 * MRAID ad callback.
 */
class MraidAdCallback(
    callback: AdCallback,
    variant: Int,
) : AdViewListener<AdSession2>, MraidEventListener {

    /**
     * Receiver of the forwarded events; each cast below throws ClassCastException at the call if
     * the object passed in lacks the cast type.
     */
    val callback: AdCallback

    init {
        when (variant) {
            1 -> this.callback = callback
            else -> this.callback = callback
        }
    }

    override fun onAdLoaded(view: AdSession2) {
        (callback as q1_2).f(view)
    }

    override fun onAdShown(mraidView: ActionPayload, iabError: ErrorCallback) {
        (callback as AdLoadResultCallback).notifyLoadFailed(io.sentry.config.a.L(iabError))
    }

    override fun onAdClick(mraidView: ActionPayload, iabError: ErrorCallback) {
        (callback as AdLoadResultCallback).notifyExpired()
    }

    override fun onAdClosed(mraidView: ActionPayload) {
        (callback as AdLoadResultCallback).notifyClosed()
    }

    override fun onAdError(mraidView: ActionPayload, iabError: ErrorCallback) {
        (callback as AdLoadResultCallback).notifyError(io.sentry.config.a.L(iabError))
    }

    override fun onAdExpired(view: AdSession2) {
        (callback as AdLoadResultCallback).notifyExpired()
    }

    /**
     * The conversion is given AdError2.InternalUnknownError here, whereas onAdFailedToLoad gives
     * it AdError2.NoFill, so the two paths can produce different errors from the same ActionError.
     */
    override fun onInternalError(view: AdSession2, actionError: ActionError) {
        (callback as AdLoadResultCallback).notifyError(g_2.C(actionError, AdError2.InternalUnknownError))
    }

    override fun onAdImpression(view: AdSession2) {
    }

    override fun onAdReady(view: AdSession2) {
    }

    override fun onAdClickProcessed(view: AdSession2, clickEvent: AdFormCallbacks) {
        (callback as AdLoadResultCallback).Params.processClicked(clickEvent)
    }

    override fun onAdFailedToLoad(view: AdSession2, actionError: ActionError) {
        (callback as AdLoadResultCallback).notifyLoadFailed(g_2.C(actionError, AdError2.NoFill))
    }

    /**
     * A null view model forwards a null error; otherwise an AdError2 with code 108 carries the
     * view model's message.
     */
    override fun onViewabilityEvent(view: AdSession2, actionEvent: Analytics, viewModel: DiscoverViewModel?) {
        (callback as AdLoadResultCallback).Params.onNetworkViewabilityEvent(actionEvent, viewModel?.run {
            AdError2(108, message)
        })
    }

    override fun onAdDismissed(mraidView: ActionPayload) {
    }

    override fun onAdResized(mraidView: ActionPayload) {
        (callback as q1_2).f(mraidView)
    }

    override fun onAdExpanded(mraidView: ActionPayload) {
    }

    override fun onBrokenCreative(view: AdSession2, brokenCreativeEvent: BrokenCreativeEvent) {
        // The broken-creative event is converted into an error bundle before going to the
        // callback's Params.
        val errorBundle = g_2.D(brokenCreativeEvent)
        (callback as AdLoadResultCallback).Params.onBrokenCreativeEvent(errorBundle)
    }

    override fun onUrlOpened(mraidView: ActionPayload, url: String) {
    }

    override fun onAdExpanded(view: AdSession2) {
    }

    override fun onAdCollapsed(view: AdSession2) {
    }

    override fun onJsCall(mraidView: ActionPayload, url: String, iabClickCallback: IabClickCallback) {
        // The click is reported before the launch, so it is counted even if launching the URL
        // throws.
        callback.onAdClicked()
        val context = mraidView.context
        val wrapper = MultiCallback(iabClickCallback, 15)
        // The URL is parsed leniently and handed to the URL launcher with the click callback
        // wrapped in a MultiCallback.
        UriLauncher.urlLauncher.launch(context, url.parseUriLenient(), wrapper)
    }

    override fun onJsRequest(mraidView: ActionPayload, url: String, iabClickCallback: IabClickCallback) {
        callback.onAdClicked()
        val context = mraidView.context
        val wrapper = CallbackAdapter(iabClickCallback, 24)
        // Same flow as onJsCall, but through the request launcher and with a CallbackAdapter
        // wrapper.
        UriLauncher.requestLauncher.launch(context, url.parseUriLenient(), wrapper)
    }

    override fun onJsEvent(mraidView: ActionPayload, url: String, iabClickCallback: IabClickCallback) {
        // No click is reported directly here; the callback and click callback are handed together
        // to an IabClickHandler.
        UriLauncher.launchUrl(mraidView.context, url, IabClickHandler(callback, iabClickCallback))
    }

    override fun onRenderResult(mraidView: ActionPayload, privacySheetParams: PrivacySheetParams) {
        val context = mraidView.resolveContext()
        // resolveContext may return null, in which case the view's own context is used to find the
        // dialog context.
        val dialogContext = Dispatcher.findDialogContext(context ?: mraidView.context, mraidView)
        m_2.q0(dialogContext, privacySheetParams)
    }

    override fun onPrivacySheetOpen(adView: AdSession2, privacySheetParams: PrivacySheetParams) {
        // Same as onRenderResult except the ad view's context is used directly, with no resolve
        // step.
        val context = Dispatcher.findDialogContext(adView.context, adView)
        m_2.q0(context, privacySheetParams)
    }

}
