// Stand-in for the Vallania ad SDK's MRAID JavaScript bridge (an obfuscated SDK class that can't be had): the web view
// its calls go to, the controller's listener and the MRAID state it last set.
package com.vallania.sdk.base.common.mraid;

public final class MraidJsBridge {
    public MraidWebView webView;
    public MraidController.Listener listener;
    private int state;

    public MraidJsBridge(MraidWebView webView, MraidController.Listener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
