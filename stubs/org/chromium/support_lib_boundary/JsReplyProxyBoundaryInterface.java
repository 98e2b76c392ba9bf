// Stand-in for androidx.webkit's boundary interface of a JavaScript reply proxy (the webkit artifact is not served
// here); app.cache.CallableTask (kind 2) wraps one in webview.ReplyProxy. No member is called.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface {
}
