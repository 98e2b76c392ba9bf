// Stand-in for a Moloco ad SDK coroutine body under its compiled name (R8-merged; the SDK can't be had): kind 10, on
// the main thread, lets the template web view play a playlist item's media without a tap; kind 9 runs an MRAID bridge
// script in the ad's web view (app.callbacks.MultiListener.runScript), and no ad web view exists here.
package com.moloco.sdk.internal.ilrd

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class b_2(val webView: Any?, val item: Any?, val completion: Continuation<*>?, val kind: Int) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        if (kind == 9) return Unit
        val body: suspend () -> Any? = { (webView as TemplateWebView).settings.mediaPlaybackRequiresUserGesture = false }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
