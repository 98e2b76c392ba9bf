/*
 * Connects an MRAID ad page running in MraidWebView to its host ad view. Commands sent by the page
 * arrive in handleCommand, are checked against view state, user taps and click timing, and are
 * then passed to the AdViewListener or the owning MraidView. Calls going the other way (placement
 * type, state changes, supported features, viewability) reach the page as mraid.* JavaScript
 * through evaluateJs. The controller stores the orientation properties and custom-close flag the
 * page last set, and expand later hands these to the listener. destroy removes registered web
 * message listeners before it releases and destroys the WebView.
 */
package app.mraid

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.melvibex.AdViewListener
import app.deferred.DeferredCall
import app.dispatch3.EventQueue
import app.ads.callbacks.ScriptInjector
import app.errors.MelvibexError
import app.privacy.PrivacySheetParser
import app.text.StringFormatter
import app.util3.Base64Decoder
import app.views.WebViewCleanup
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import webview.compat.WebViewCompat

/**
 * clickWindowMs limits how long after the last tap an expand request is accepted; a value of zero
 * disables expand entirely.
 */
class MraidController(
    context: Context,
    val listener: AdViewListener,
    val clickWindowMs: Long
) {
    @JvmField
    val webView = MraidWebView(context, this)

    /**
     * This block runs after webView is built, because initializers run in the order they are
     * written; both objects installed here receive this controller.
     */
    init {
        webView.setWebViewClient(com.facebook.internal.p0(this, 4))
        webView.mraidWebViewListener = DeferredCall(this, 6)
    }

    /**
     * Stays null until the page sends setOrientationProperties, and expand passes it to
     * onCreateRequest even when it is null.
     */
    var orientationProperties: MraidOrientationProperties? = null
    @JvmField
    var useCustomClose = false
    var isReady = false
    var viewState: ViewState = ViewState.LOADING
    val loading = AtomicBoolean(false)
    val scriptInjector = app.ads.callbacks.ScriptInjector(webView)
    val eventQueue = app.dispatch3.EventQueue(3)

    /**
     * Handles one page command by name, and command names not listed here are ignored.
     * listener.adView must be an MraidView, or the cast throws before any command runs.
     */
    fun handleCommand(command: String, params: HashMap<String, String>) {
        val inner = listener.adView as MraidView

        when (command) {
            "playVideo" -> {
                val url = params["url"]
                MraidLog.logDebugLazy("MraidAdView") { url.orEmpty() }

                // A null or empty url ends the command quietly, with no error logged.
                if (TextUtils.isEmpty(url)) return

                try {
                    val decoded = URLDecoder.decode(url, "UTF-8")
                    inner.listener.handleOpenUrl(inner, decoded)
                } catch (e: UnsupportedEncodingException) {
                    MraidLog.logError("MraidAdView", e)
                }
            }
            "openPrivacySheet" -> {
                val data = params["data"]

                if (TextUtils.isEmpty(data)) {
                    MraidLog.logErrorLazy("MraidWebViewController") { "Privacy sheet data is empty" }
                    return
                }

                try {
                    // The data is base64 without line wraps, and the decoded bytes are read with
                    // the platform default charset. Any failure in decoding, parsing or the
                    // listener call is caught and logged as invalid data.
                    val jsonStr = String(Base64.decode(data, Base64.NO_WRAP))

                    MraidLog.logDebugLazy("MraidAdView") { jsonStr }

                    val sheetParams = PrivacySheetParser.parse(jsonStr) ?: run {
                        MraidLog.logErrorLazy("MraidAdView") { "Invalid privacy sheet params" }
                        return
                    }

                    inner.listener.showPrivacySheet(inner, sheetParams)
                } catch (t: Throwable) {
                    MraidLog.logErrorLazy("MraidWebViewController") { "Invalid Privacy sheet data" }
                }
            }
            "expand" -> {
                val url = params["url"]

                // Expansion is only honoured within the click window after the last user tap
                val clickWindow = clickWindowMs
                // A zero window means expand is never honoured.
                if (clickWindow == 0L) return

                // Example: with a 2000 ms window and the last tap at 10000, a request at 11500
                // goes ahead and one at 12500 is dropped.
                if (System.currentTimeMillis() - webView.clickTimeMs > clickWindow) return

                MraidLog.logDebugLazy("MraidAdView") { url.orEmpty() }

                val adViewListener = inner.listener

                // Interstitials never expand, and only views in the DEFAULT or RESIZED state can.
                if (inner.isInterstitial()) return

                val state = inner.viewState
                if (state != ViewState.DEFAULT && state != ViewState.RESIZED) return

                val targetController: MraidController

                // When a url is given and creation is not blocked, a second controller loads the
                // expanded content. Otherwise the view's existing default controller is used.
                if (url != null && !adViewListener.onCreateRequestBlocked(inner)) {
                    val decodedUrl: String
                    try {
                        decodedUrl = URLDecoder.decode(url, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        return
                    }

                    // A relative url is joined to inner.baseUrl, while an absolute one is used as
                    // it is.
                    val loadUrl = if (!Base64Decoder.isAbsoluteUrl(decodedUrl)) {
                        StringFormatter.concat(StringBuilder(), inner.baseUrl, decodedUrl)
                    } else {
                        decodedUrl
                    }

                    // The new controller reuses the parent's context and duration, and it is
                    // stored on the view as expandedController.
                    targetController = MraidController(inner.context, MraidViewCallback(inner, 1), inner.duration)
                    inner.expandedController = targetController

                    targetController.loading.set(false)
                    targetController.webView.loadUrl(loadUrl)
                } else {
                    targetController = inner.defaultController
                }

                // If the listener declines, the view state stays the same and onExpanded is not
                // fired.
                if (!adViewListener.onCreateRequest(inner, targetController.webView, targetController.orientationProperties, targetController.useCustomClose)) {
                    return
                }

                inner.setViewState(ViewState.EXPANDED)
                adViewListener.onExpanded(inner)
            }
            "loaded" -> {
                MraidLog.logDebugLazy("MraidAdView") { "Ad loaded" }
                inner.listener.onReady(inner)
            }
            "noFill" -> {
                val err = MelvibexError(7, "Fired noFill event from mraid.js")
                MraidLog.logDebugLazy("MraidAdView") { err.toString() }

                val adViewListener = inner.listener

                // The callback depends on load progress: before loading, the error goes to
                // onSizeChange; after loading, the dismissable flag picks onShowRequest or
                // onResizeRequest.
                if (inner.isLoaded.get()) {
                    if (inner.isDismissable.get()) {
                        adViewListener.onShowRequest(inner, err)
                    } else {
                        adViewListener.onResizeRequest(inner, err)
                    }
                } else {
                    adViewListener.onSizeChange(inner, err)
                }
            }
            "resize" -> {
                MraidLog.logDebugLazy("MraidWebViewController") { "resize command received" }
            }
            "createCalendarEvent" -> {
                val eventJson = params["eventJSON"]
                MraidLog.logDebugLazy("MraidAdView") { eventJson.orEmpty() }

                val uriStr = try {
                    android.net.Uri.Builder()
                        .scheme("calendar")
                        .authority("mraid")
                        .appendQueryParameter("eventJson", eventJson)
                        .build()
                        .toString()
                } catch (e: Exception) {
                    MraidLog.logError("MraidNativeFeatureUrlFactory", e)
                    null
                }

                if (TextUtils.isEmpty(uriStr)) return

                inner.handleOpenUrl(uriStr, MessageConsumer(listener, 1))
            }
            "open" -> {
                val url = params["url"]

                if (TextUtils.isEmpty(url)) {
                    MraidLog.logErrorLazy("MraidWebViewController") { "open: url is empty" }
                    return
                }

                // openUrl still needs a prior user tap before it opens anything.
                openUrl(url)
            }
            "close" -> {
                MraidLog.logDebugLazy("MraidAdView") { "Ad closed" }
                inner.listener.onClosed(inner)
            }
            "setOrientationProperties" -> {
                val allow = java.lang.Boolean.parseBoolean(params["allowOrientationChange"])
                val forceStr = params["forceOrientation"]

                // Maps portrait, landscape and none to 0, 1 and 2, and a missing or unknown value
                // also becomes 2. Example: "landscape" gives 1, and "sideways" gives 2.
                val forceIdx = Arrays.asList(*arrayOf("portrait", "landscape", "none")).indexOf(forceStr)
                val orientation = if (forceIdx != -1) forceIdx else 2

                val props = MraidOrientationProperties()
                props.allowOrientationChange = allow
                props.forceOrientation = orientation
                // The properties are stored even when not forwarded, so a later expand can pass
                // them on.
                orientationProperties = props

                MraidLog.logDebugLazy("MraidAdView") { props.toString() }

                // The listener is told only for interstitials or views that are already expanded.
                if (!inner.isInterstitial() && inner.viewState != ViewState.EXPANDED) return

                inner.listener.onOrientationChange(inner, props)
            }
            "storePicture" -> {
                val url = params["url"]
                MraidLog.logDebugLazy("MraidAdView") { url.orEmpty() }

                val uriStr = try {
                    android.net.Uri.Builder()
                        .scheme("storePicture")
                        .authority("mraid")
                        .appendQueryParameter("url", url)
                        .build()
                        .toString()
                } catch (e: Exception) {
                    MraidLog.logError("MraidNativeFeatureUrlFactory", e)
                    null
                }

                if (TextUtils.isEmpty(uriStr)) return

                inner.handleOpenUrl(uriStr, MessageConsumer(listener, 0))
            }
            "useCustomClose" -> {
                val custom = java.lang.Boolean.parseBoolean(params["useCustomClose"])
                // The listener fires only on a real change, so repeating the same value does
                // nothing.
                if (useCustomClose != custom) {
                    useCustomClose = custom
                    listener.onUseCustomCloseChanged()
                }
            }
        }
    }

    /**
     * 0 does nothing, 1 and 2 send "inline" or "interstitial" to the page, and any other value
     * throws.
     */
    fun setPlacementType(placementType: Int) {
        if (placementType == 0) return

        val value = when (placementType) {
            1 -> "INLINE"
            2 -> "INTERSTITIAL"
            else -> throw NullPointerException()
        }
        evaluateJs("mraid.setPlacementType('${value.lowercase(Locale.US)}');")
    }

    /**
     * Local state is set before the page is told, using the lowercased enum name; for example,
     * EXPANDED becomes 'expanded'.
     */
    fun updateViewState(state: ViewState) {
        viewState = state
        evaluateJs("mraid.fireStateChangeEvent('${state.toString().lowercase(Locale.US)}');")
    }

    /**
     * All five feature flags go to the page in a single script evaluation.
     */
    fun setSupports(features: MraidSupportedFeatures) {
        evaluateJs(
            "mraid.setSupports(mraid.SUPPORTED_FEATURES.CALENDAR, ${features.calendarSupported});" +
                    "mraid.setSupports(mraid.SUPPORTED_FEATURES.INLINEVIDEO, ${features.inlineVideoSupported});" +
                    "mraid.setSupports(mraid.SUPPORTED_FEATURES.SMS, ${features.smsSupported});" +
                    "mraid.setSupports(mraid.SUPPORTED_FEATURES.STOREPICTURE, ${features.storePictureSupported});" +
                    "mraid.setSupports(mraid.SUPPORTED_FEATURES.TEL, ${features.telSupported});"
        )
    }

    fun fireViewableChange(viewable: Boolean) {
        evaluateJs("mraid.fireViewableChangeEvent($viewable);")
    }

    /**
     * Opens the url only if a single tap was recorded since the last open. The flag is cleared
     * after the hand-off, so one tap allows one open.
     */
    fun openUrl(url: String?) {
        val wv = webView
        if ((wv.touchState.gestureListener as SingleTapListener).tapped) {
            MraidLog.logDebugLazy("MraidAdView") { url }

            val inner = listener.adView as MraidView
            inner.handleOpenUrl(url, com.vallania.sdk.flow.components.d_2(inner, 19))
            (wv.touchState.gestureListener as SingleTapListener).tapped = false
        } else {
            MraidLog.logDebugLazy("MraidWebViewController") { "No user tap, open url ignored" }
        }
    }

    fun destroy() {
        val injector = scriptInjector
        val scripts = injector.injectedScripts

        // Listener removal needs the WEB_MESSAGE_LISTENER feature. Each failed removal is logged
        // and the loop carries on, and the list is cleared afterwards. The WebView is released and
        // destroyed in both branches.
        if (!androidx.webkit.WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            MraidLog.logInfoLazy("ScriptInjector") { "WEB_MESSAGE_LISTENER is not supported" }
        } else {
            for (script in scripts) {
                try {
                    WebViewCompat.removeWebMessageListener(
                        injector.webView as MraidWebView,
                        script
                    )
                    MraidLog.logDebugLazy("ScriptInjector") { "Removed web message listener: $script" }
                } catch (t: Throwable) {
                    MraidLog.logError("ScriptInjector", t)
                }
            }
            scripts.clear()
        }

        val wv = webView
        WebViewCleanup.release(wv)
        wv.destroy()
    }

    /**
     * Skips a destroyed view and null or empty scripts. evaluateJavascript is tried first; if it
     * throws, the script is run as a javascript: url instead.
     */
    fun evaluateJs(script: String?) {
        val wv = scriptInjector.webView as MraidWebView
        if (wv.destroyed) {
            MraidLog.logDebugLazy("ScriptInjector") { "WebView is destroyed, script not evaluated" }
            return
        }
        if (script != null && script.length != 0) {
            try {
                MraidLog.logDebugLazy("ScriptInjector") { "Evaluating script: $script" }
                wv.evaluateJavascript(script, com.mbridge.msdk.config.component.wei.a(1))
                return
            } catch (t: Throwable) {
                MraidLog.logError("ScriptInjector", t)
                MraidLog.logDebugLazy("ScriptInjector") { "Falling back to loadUrl" }
                wv.loadUrl("javascript:" + script)
                return
            }
        }
        MraidLog.logDebugLazy("ScriptInjector") { "Script is empty" }
    }
}
