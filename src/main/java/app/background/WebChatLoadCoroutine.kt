/*
 * Loads web chat into the restream screen's WebView. An error shows a toast, success loads its URL
 * with JavaScript enabled, and other results are ignored.
 */
package app.background

import app.binding.LivePlayerBinding
import app.graphics.blend.ToastHelper
import app.views.prepareWebView
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.services.LiveWebViewClient

suspend fun loadWebChat(result: DataResult<*>, activity: RestreamVideoLiveActivity) {
    when (result) {
        is DataResult.Error -> ToastHelper.show(activity, "load web chat failed: ${result.message}")
        is DataResult.Success<*> -> {
            // The success value is cast to String, so a value of another type throws
            // ClassCastException.
            val webChatUrl = result.value as String
            (activity.binding as LivePlayerBinding).webView.prepareWebView()
                .apply { settings.javaScriptEnabled = true }
                .apply { webViewClient = LiveWebViewClient(1) }
                .run { loadUrl(webChatUrl) }
        }
        else -> Unit
    }
}
