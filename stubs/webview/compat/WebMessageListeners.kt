// Stand-ins for androidx.webkit's WebViewCompat.removeWebMessageListener and setAudioMuted (the WebView support
// library is not in this build): the host's WebView has no support-library provider (com.facebook.appevents.g_2.s
// reports no feature), so both refuse.
package webview.compat

import android.webkit.WebView

object WebMessageListeners {
    @JvmStatic
    fun remove(webView: WebView, jsObjectName: String) {
        throw UnsupportedOperationException("WEB_MESSAGE_LISTENER")
    }
}

fun WebView.setAudioMuted2(muted: Boolean) {
    throw UnsupportedOperationException("MUTE_AUDIO")
}
