// Stand-in for a Moloco ad SDK suspend lambda under its compiled name (the SDK can't be had). Kind 10: on the main
// thread, lets the template web view play a playlist item's media without a tap. Kind 9 runs an MRAID bridge script
// in the ad's web view; no ad web view exists here, so it does nothing.
package com.moloco.sdk.internal.ilrd

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class b_2(val owner: Any?, val item: Any?, val completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 10) (owner as TemplateWebView).settings.mediaPlaybackRequiresUserGesture = false
    }
}
