// Stand-in for androidx.webkit's JavaScript reply proxy under a short name (the library's JavaScriptReplyProxyImpl):
// it holds the boundary interface app.cache.CallableTask (kind 2) hands it; webview.compat.WebViewBase is its base.
package webview;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxy extends webview.compat.WebViewBase {
    public JsReplyProxyBoundaryInterface boundaryInterface;
}
