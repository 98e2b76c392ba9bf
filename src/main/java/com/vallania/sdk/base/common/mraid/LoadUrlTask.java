/*
 * Runnable that loads a URL into an MRAID web view when it runs.
 */
package com.vallania.sdk.base.common.mraid;

public final class LoadUrlTask implements Runnable {
    public final MraidWebView webView;
    public final String url;

    public LoadUrlTask(MraidWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // The view may be destroyed between scheduling and running; in that case the load is
        // skipped.
        if (webView.destroyed) {
            return;
        }
        webView.loadUrl(url);
    }
}
