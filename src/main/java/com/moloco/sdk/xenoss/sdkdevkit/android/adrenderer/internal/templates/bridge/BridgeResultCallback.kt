/*
 * Receives the result of a script run in a web view and routes it by callbackType. Type 0 reads
 * callbackData as a dependency holder, records a completion metric noting whether the web view is
 * attached to a window, and logs the result. Any other type reads callbackData as a one-argument
 * function and passes it, with the result string, to a bridge class.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge

import android.webkit.ValueCallback
import bridging.DependencyHolder
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.internal.MolocoLogger
import com.pubmatic.sdk.webrendering.mraid.POBOpenWrapJSBridge

class BridgeResultCallback<T>(
    private val callbackData: T,
    private val callbackType: Int,
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        // The value is cast straight to String, so a null or non-string result throws here before
        // either branch runs.
        val escapedValue = value as String
        when (callbackType) {
            0 -> {
                val bridgeHolder = callbackData as DependencyHolder
                bridgeHolder.metricsRecorder.record(
                    AcmEvent("template_bridge_notify_ready_completed").apply {
                        addAttribute("attached", bridgeHolder.webView.isAttachedToWindow.toString())
                    }
                )
                MolocoLogger.info("TemplateBridgeImpl", "notifyReadyEvent call completed, result: $escapedValue")
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val tpl = callbackData as (Any?) -> Unit
                POBOpenWrapJSBridge.a(escapedValue, tpl)
            }
        }
    }
}
