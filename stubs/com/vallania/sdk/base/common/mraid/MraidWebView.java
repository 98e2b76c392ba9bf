// Stand-in for the Vallania ad SDK's MRAID web view (an obfuscated SDK class that can't be had): a web view that
// knows when it was destroyed and runs the bridge's JavaScript; the second (expanded) web view of a two-part expand
// keeps its bridge, handler and the touch listener it shares with the first. Its client is the MRAID client.
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

public class MraidWebView extends WebView {
    public boolean destroyed;
    public CloseControl closeControl;

    public final boolean expanded;
    public MraidJsBridge bridge;
    public Handler handler;
    public View.OnTouchListener touchCoordinateListener;

    public MraidWebView(Context context) {
        this(context, false);
    }

    private final MraidWebViewClient client = new MraidWebViewClient();

    public MraidWebView(Context context, boolean expanded) {
        super(context);
        this.expanded = expanded;
        setWebViewClient(client);
    }

    @Override
    public MraidWebViewClient getWebViewClient() {
        return client;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTouchCoordinateListener(View.OnTouchListener listener) {
        touchCoordinateListener = listener;
        setOnTouchListener(listener);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public void injectJavaScript(String script) {
        if (!destroyed) {
            evaluateJavascript(script, null);
        }
    }
}
