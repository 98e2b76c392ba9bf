/*
 * Callback contract for web messages. An implementation receives the WebView, the message, the
 * sender's origin, whether the message came from the main frame, and a reply proxy, and it may
 * throw JSONException while reading the message.
 */
package webview.compat;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebView;

import org.json.JSONException;

/**
 * Receives messages for a listener registered with
 * {@link WebViewCompat#addWebMessageListener}.
 */
public interface WebMessageHandler {
    void onPostMessage(
            WebView webView,
            WebMessage message,
            Uri sourceOrigin,
            boolean isMainFrame,
            WebViewBase replyProxy
    ) throws JSONException;
}
