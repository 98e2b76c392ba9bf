/*
 * WebViewClient for the in-ad browser dialog: after each page load it enables the dialog's back
 * and forward buttons from the WebView history, and if the renderer process dies it tears the
 * WebView down and dismisses the dialog.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserDialog dialog;

    public BrowserWebViewClient(BrowserDialog browserDialog) {
        this.dialog = browserDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every page load, so the buttons follow the history as the user navigates.
        dialog.backButton.setEnabled(view.canGoBack());
        dialog.forwardButton.setEnabled(view.canGoForward());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (view != null) {
            // The WebView is only removed and destroyed when its parent is a ViewGroup.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.destroy();
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Returning true tells the WebView framework the app handled the crash, so the app process
        // is not killed with the renderer.
        return true;
    }
}
