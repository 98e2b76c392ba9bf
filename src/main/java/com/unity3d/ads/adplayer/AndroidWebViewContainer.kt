package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class AndroidWebViewContainer(val webView: WebView) {

    // Failures while pushing the safe-area script are ignored.
    private fun applySafeAreaInsetsJs(js: String) {
        runCatching {
            webView.evaluateJavascript(js, null)
        }
    }

    /**
     * Unlike the safe-area path, exceptions from this call are not caught and reach the caller.
     */
    private fun evaluateJavascript(selectedString: String) {
        webView.evaluateJavascript(selectedString, null)
    }

    /**
     * Casts each value to Boolean, so a null or non-Boolean value throws instead of being dropped;
     * only true values pass.
     */
    private fun Flow<Any?>.filterTrue(): Flow<Any?> = filter { value ->
        value as Boolean
    }

    companion object {
        /**
         * Touch handler of the container's web view (Callback2 kind 2): the touch is not consumed,
         * so the web view handles it itself.
         */
        @JvmStatic
        fun a(container: AndroidWebViewContainer, view: View, event: MotionEvent): Boolean = false
    }
}
