// Stand-in for the Vallania ad SDK's MRAID web view (an obfuscated SDK class that can't be had): a web view that
// knows when it was destroyed and runs the bridge's JavaScript.
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.webkit.WebView;

public class MraidWebView extends WebView {
    public boolean destroyed;
    public CloseControl closeControl;

    public MraidWebView(Context context) {
        super(context);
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
