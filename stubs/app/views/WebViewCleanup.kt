// Stand-in for the MRAID SDK's web view release (an SDK piece that can't be had): takes the web view out of its
// parent before it is destroyed.
package app.views

import android.view.ViewGroup
import android.webkit.WebView

object WebViewCleanup {
    @JvmStatic
    fun release(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
    }
}
