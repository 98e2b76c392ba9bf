// Stand-in for the Moloco SDK's template web view (an obfuscated SDK class that can't be had): no ad template loads
// here, so its bridge reports a failed load at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import android.content.Context
import android.webkit.WebView

open class TemplateWebView(context: Context) : WebView(context) {
    fun loadBridgeAsync(onLoaded: (success: Boolean, loadTimeMillis: Long) -> Unit) {
        onLoaded(false, 0L)
    }
}
