package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class AndroidWebViewContainer {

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
}
