// Stand-in for androidx.webkit's JavaScript reply proxy under a short name (the webkit artifact is not served
// here): it holds the boundary interface app.cache.CallableTask (kind 2) hands it.
package webview;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxy {
    public JsReplyProxyBoundaryInterface boundaryInterface;
}
