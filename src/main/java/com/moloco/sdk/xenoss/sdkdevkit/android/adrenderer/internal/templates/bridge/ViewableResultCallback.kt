/*
 * Handles completion of the script that set the web view's viewable state. It records a metric
 * tagged with the viewable value given at construction and whether the web view is attached to a
 * window right now, then logs the returned string.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge

import android.webkit.ValueCallback
import bridging.DependencyHolder
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.internal.MolocoLogger

class ViewableResultCallback(
    private val bridgeHolder: DependencyHolder,
    private val viewable: Boolean
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        val escapedValue = value as String
        bridgeHolder.metricsRecorder.record(
            AcmEvent("template_bridge_view_visible_completed").apply {
                addAttribute("viewable", viewable.toString())
                addAttribute("attached", bridgeHolder.webView.isAttachedToWindow.toString())
            }
        )
        MolocoLogger.info("TemplateBridgeImpl", "setIsViewable call completed, result: $escapedValue")
    }

}
