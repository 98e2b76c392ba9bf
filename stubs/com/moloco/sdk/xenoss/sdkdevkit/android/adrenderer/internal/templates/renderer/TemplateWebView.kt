// Stand-in for the Moloco SDK's template web view (an obfuscated SDK class that can't be had): no ad template loads
// here, so its bridge reports a failed load at once; f is the orientation the shown creative asks for.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import android.content.Context
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.OrientationSettings
import kotlinx.coroutines.flow.MutableStateFlow

open class TemplateWebView(context: Context) : WebView(context) {
    /** The orientation the shown creative asks for. */
    val f = MutableStateFlow(OrientationSettings())

    fun loadBridgeAsync(onLoaded: (success: Boolean, loadTimeMillis: Long) -> Unit) {
        onLoaded(false, 0L)
    }
}
