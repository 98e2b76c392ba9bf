package webview.compat;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import app.cache.CallableTask;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;

/**
 * The web message listener that {@link WebViewCompat#addWebMessageListener} hands across the boundary (the
 * WebView calls its methods by name through an invocation handler): each posted message reaches {@link #handler}
 * as a plain WebMessage of its text, with the sender's reply channel.
 */
public final class WebMessageListenerAdapter {
    public WebMessageHandler handler;

    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
            InvocationHandler replyProxy) throws JSONException {
        WebMessageBoundaryInterface boundaryMessage =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        JsReplyProxyBoundaryInterface boundaryReply =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
        // One reply proxy per sender: the WebView keeps the peer that CallableTask's kind 2 makes the first time.
        WebViewBase reply = (WebViewBase) boundaryReply.getOrCreatePeer(new CallableTask(boundaryReply, 2));
        handler.onPostMessage(view, new WebMessage(boundaryMessage.getData()), sourceOrigin, isMainFrame, reply);
    }

    /** Text messages only: no optional message feature is claimed. */
    public String[] getSupportedFeatures() {
        return new String[0];
    }
}
