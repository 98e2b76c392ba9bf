// SuspendLambda and throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnetix.lily.live.services

import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import com.dalnetix.lily.live.model.DataResult
import screen.ScreenInfo
import app.views.ViewUtils2
import kotlin.coroutines.Continuation
import r50.h_2 as SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.math.roundToInt
import app.graphics.blend.ToastHelper

/**
 * Suspend lambda that applies one DataResult: create stores the argument in a new instance and
 * invoke runs that instance at once.
 */
class WebChatLoader(
    private val service: RestreamService,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<DataResult<*>, Continuation<Any?>, Any?> {
    private var result: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val loader = WebChatLoader(service, completion as Continuation<Any?>)
        loader.result = value
        return loader
    }

    override fun invoke(p1: DataResult<*>, p2: Continuation<Any?>): Any? {
        // Started with a success of Unit; the body has no suspension point and returns Unit.
        return (create(p1, p2) as WebChatLoader).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(resultValue: Result<Any?>): Any? {
        val view = result as DataResult<*>
        // Rethrows if the lambda was resumed with a failure.
        resultValue.throwOnFailure()
        if (view is DataResult.Success) {
            val str = view.value as String
            // When the window is already attached, only the existing web view reloads; with no web
            // view nothing happens.
            if (service.getBinding().root.isAttachedToWindow()) {
                val webView = service.webChatView
                if (webView != null) {
                    webView.loadUrl(str)
                }
            } else {
                ToastHelper.dpToPx(25)
                // Square window sized from the shorter screen side
                val size = if (ScreenInfo.screenWidth() > ScreenInfo.screenHeight()) {
                    (ScreenInfo.screenHeight() / 1.5f).roundToInt()
                } else {
                    (ScreenInfo.screenWidth() / 1.5f).roundToInt()
                }
                // On a 1080 by 2340 screen the shorter side gives 1080 / 1.5 = 720, a 720 by 720
                // window.
                val layoutParams = WindowManager.LayoutParams(
                    size, size, service.getOverlayWindowType(), 8, -3
                )
                layoutParams.gravity = 8388659
                layoutParams.x = 0
                // Setting y to screen height minus window height makes the window's bottom meet
                // the screen height, with x at 0.
                layoutParams.y = ScreenInfo.screenHeight() - layoutParams.height
                service.getWindowManager().addView(service.getBinding().root, layoutParams)
                val linearLayout = service.getBinding().root
                // The window is added and then hidden until the show-chat button toggles it.
                ViewUtils2.hide(linearLayout)
                val chatLayoutBinding = service.getBinding()
                // The native chat container is removed and a JavaScript-enabled WebView filling
                // the root takes its place.
                service.getBinding().root.removeView(chatLayoutBinding.chatContainer)
                val webView2 = WebView(service)
                webView2.settings.javaScriptEnabled = true
                webView2.webViewClient = AccountDialogClickListener(0)
                webView2.loadUrl(str)
                service.webChatView = webView2
                service.getBinding().root.addView(service.webChatView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val appCompatImageView = chatLayoutBinding.ivShowChat
                ToastHelper.setOnClick(appCompatImageView) { service.toggleWebChat() }
                val appCompatImageView2 = chatLayoutBinding.sendButton
                ViewUtils2.hide(appCompatImageView2)
                service.updateChatButton()
                service.refreshControls()
                val overlay = service.dashOverlay
                if (overlay != null) {
                    overlay.onResume()
                }
                // Web chat mode is set after the buttons and overlay are refreshed, then polling
                // starts.
                service.setWebChatMode(true)
                service.startChatPolling()
            }
        } else if (view is DataResult.Error) {
            // Failures are reported as a message with the error text instead of opening the
            // window.
            service.sendMessage("load web chat failed: ${view.message}")
        } else {
            // Any other DataResult subtype throws.
            throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
