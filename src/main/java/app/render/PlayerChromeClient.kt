/*
 * Routes WebView chrome callbacks for several hosts through one client. The mode is set at
 * construction and decides what each callback does and what type the delegate is cast to. Ad,
 * embed and welcome modes hand custom views to a fullscreen handler and pair each show with a
 * later hide. Browser mode mirrors load progress and history into a browser screen, while
 * offerwall mode suppresses dialogs, permission prompts and window closes. A delegate of the wrong
 * type fails with a ClassCastException at its first cast, and modes without a branch keep
 * WebChromeClient's defaults.
 */
package app.render

import android.graphics.Bitmap
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import app.callback.CallbackAdapter
import app.imaging.TypedDispatcher
import com.moloco.sdk.internal.publisher.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2
import com.verve.ng.sdk.utils.browser.BrowserActivity
import editor.EditorCallbackHolder
import embed.TwitchEmbed
import fullscreen.FacebookFullscreenListener
import kick.KickRepository
import player.WebVideoPlayer
import touch.TouchableView
import java.util.Objects

class PlayerChromeClient : WebChromeClient {

    /**
     * Accepts any Int; values without a branch get the default behaviour.
     */
    val mode: Int

    // Host object the callbacks of the current mode are routed to.
    var delegate: Any? = null

    /**
     * With no delegate this uses browser mode, where the null delegate makes onProgressChanged do
     * nothing.
     */
    constructor() {
        mode = MODE_BROWSER
    }

    constructor(delegate: Any, mode: Int) {
        this.mode = mode
        this.delegate = delegate
    }

    /**
     * Offerwall mode neither grants nor denies, so the request stays unanswered; other modes get
     * the platform default, which denies.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        when (mode) {
            MODE_OFFERWALL -> {}
            else -> super.onPermissionRequest(request)
        }
    }

    override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
        when (mode) {
            // Only one custom view at a time: if g is already set, the new view is dismissed at
            // once through its own callback. Otherwise the callback is kept in g for
            // onHideCustomView. A null view or callback throws here.
            MODE_AD -> {
                val host = delegate as n_2
                if (host.g != null) {
                    customViewCallback!!.onCustomViewHidden()
                } else {
                    host.g = customViewCallback
                    (host.d as FacebookFullscreenListener).onEnterFullscreen(view!!)
                }
            }
            MODE_OFFERWALL -> {}
            // Same single-session rule, using fullscreenCallback; the lambda lets the adapter's
            // exit path hide the view through the stored callback, and does nothing once it has
            // been cleared.
            MODE_EMBED -> {
                val host = delegate as TwitchEmbed
                if (host.fullscreenCallback != null) { customViewCallback!!.onCustomViewHidden(); return }
                host.fullscreenCallback = customViewCallback
                (host.adapter as CallbackAdapter).enterFullscreen(view!!) {
                    host.fullscreenCallback?.onCustomViewHidden()
                }
            }
            // No single-session guard here; the callback is captured locally, so each exit from
            // the handler hides the view shown with it.
            MODE_WELCOME -> {
                val callback = customViewCallback!!
                super.onShowCustomView(view, callback)
                (delegate as WebVideoPlayer).fullscreenHandler.enterFullscreen(view!!) {
                    callback.onCustomViewHidden()
                }
            }
            else -> super.onShowCustomView(view, customViewCallback)
        }
    }

    /**
     * Ad and embed modes act only while a callback is stored, so an unmatched or repeated hide
     * reports no extra fullscreen exit.
     */
    override fun onHideCustomView() {
        when (mode) {
            MODE_AD -> {
                val host = delegate as n_2
                if (host.g != null) {
                    host.g = null
                    (host.d as FacebookFullscreenListener).onExitFullscreen()
                }
            }
            MODE_EMBED -> {
                val host = delegate as TwitchEmbed
                if (host.fullscreenCallback != null) {
                    host.fullscreenCallback = null
                    (host.adapter as CallbackAdapter).exitFullscreen()
                }
            }
            MODE_WELCOME -> {
                super.onHideCustomView()
                (delegate as WebVideoPlayer).fullscreenHandler.exitFullscreen()
            }
            else -> super.onHideCustomView()
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (mode) {
            // Any null link between the dispatcher and the browser screen skips the update without
            // error.
            MODE_BROWSER -> {
                val host = delegate as TypedDispatcher?
                if (host != null) {
                    val repository = host.repository as KickRepository
                    val callbacks = repository.callbacks as EditorCallbackHolder?
                    if (callbacks != null) {
                        val provider = callbacks.provider as z_2
                        val browser = provider.e as BrowserActivity?
                        // The progress bar is hidden once loading completes and shown while it runs.
                        if (browser != null && newProgress >= 0 && newProgress <= 100) {
                            // At 100 the d view is made INVISIBLE, which keeps its layout space;
                            // e.g. 40 sets progress 40 and shows it, and values outside 0–100 are
                            // ignored.
                            if (newProgress == 100) {
                                browser.d?.visibility = View.INVISIBLE
                            } else {
                                browser.d?.progress = newProgress
                                (provider.e as BrowserActivity).d?.visibility = View.VISIBLE
                            }
                        }
                        // History is re-read on each progress event, so e follows canGoBack and f
                        // follows canGoForward while pages load.
                        val webView = repository.webView as WebView?
                        if (webView != null) {
                            val navigationCallbacks = repository.callbacks as EditorCallbackHolder
                            val canGoBack = webView.canGoBack()
                            val canGoForward = (repository.webView as WebView).canGoForward()
                            val navigationProvider = navigationCallbacks.provider as z_2
                            val navigationBrowser = navigationProvider.e as BrowserActivity?
                            if (navigationBrowser != null) {
                                navigationBrowser.e?.isEnabled = canGoBack
                                (navigationProvider.e as BrowserActivity).f?.isEnabled = canGoForward
                            }
                        }
                    }
                }
            }
            MODE_OFFERWALL -> {
                val host = delegate as TouchableView
                Objects.toString(host.url)
                Objects.toString(host)
            }
            else -> super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Offerwall pages get no alert dialog: cancelling completes the JavaScript call, and true
     * tells WebView the call was handled.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        when (mode) {
            MODE_OFFERWALL -> { result!!.cancel(); true }
            else -> super.onJsAlert(view, url, message, result)
        }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        when (mode) {
            // A cancelled confirm returns false to the page.
            MODE_OFFERWALL -> { result!!.cancel(); true }
            else -> super.onJsConfirm(view, url, message, result)
        }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean =
        when (mode) {
            // The message counts as handled only when it has text; otherwise false leaves it to
            // the default handling.
            MODE_OFFERWALL -> {
                if (consoleMessage != null && consoleMessage.message() != null) {
                    consoleMessage.message()
                    if (consoleMessage.sourceId() != null) {
                        " at ${consoleMessage.sourceId()}"
                    }
                    consoleMessage.lineNumber()
                    true
                } else false
            }
            // Frame-blocking errors, matched case-insensitively on three phrases, are reported to
            // the embed host before the default logging runs; a null message object throws.
            MODE_EMBED -> {
                val message = consoleMessage!!.message()
                if ((message != null && message.contains("frame-ancestors", true)) ||
                    (message != null && message.contains("Refused to frame", true)) ||
                    (message != null && message.contains("Refused to display", true))
                ) {
                    (delegate as TwitchEmbed).onEmbedBlocked(consoleMessage.message())
                }
                super.onConsoleMessage(consoleMessage)
            }
            else -> super.onConsoleMessage(consoleMessage)
        }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean =
        when (mode) {
            // A cancelled prompt returns null to the page, with no dialog shown.
            MODE_OFFERWALL -> { result!!.cancel(); true }
            else -> super.onJsPrompt(view, url, message, defaultValue, result)
        }

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        when (mode) {
            // Confirming the result and returning true lets the page leave without showing a
            // leave prompt.
            MODE_OFFERWALL -> { result!!.confirm(); true }
            else -> super.onJsBeforeUnload(view, url, message, result)
        }

    override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
        when (mode) {
            // Passes back the current quota, so the storage limit is not raised.
            MODE_OFFERWALL -> quotaUpdater!!.updateQuota(quota)
            else -> super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)
        }
    }

    override fun onCloseWindow(window: WebView?) {
        when (mode) {
            // Script requests to close the window are ignored, so the WebView stays in place.
            MODE_OFFERWALL -> {}
            else -> super.onCloseWindow(window)
        }
    }

    override fun onJsTimeout(): Boolean =
        when (mode) {
            // Returning true lets a long-running script carry on.
            MODE_OFFERWALL -> true
            else -> super.onJsTimeout()
        }

    override fun getDefaultVideoPoster(): Bitmap? =
        when (mode) {
            // If the platform gives no poster, a 1×1 RGB_565 bitmap is returned, so welcome mode
            // never yields null.
            MODE_WELCOME -> super.getDefaultVideoPoster() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
            else -> super.getDefaultVideoPoster()
        }

    private fun detachWebView(webView: WebView?) {}

    private fun grantPermission(request: PermissionRequest?) {}

    private fun attachCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {}

    companion object {
        const val MODE_AD: Int = 0
        const val MODE_BROWSER: Int = 1
        const val MODE_OFFERWALL: Int = 2
        const val MODE_EMBED: Int = 3
        const val MODE_WELCOME: Int = 4
    }
}
