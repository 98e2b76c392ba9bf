/*
 * Runnable that opens a URL for an MRAID controller. External requests go to a reused
 * BrowserDialog when the internal browser is on; all other requests go to the active web view's
 * client and then to the banner listener.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;

import com.vallania.sdk.base.common.banner.BannerListener;
import com.vallania.sdk.flow.model.ComponentError;

public final class UrlNavigationTask implements Runnable {
    public final MraidController controller;
    public final boolean internal;
    public final String url;

    public UrlNavigationTask(MraidController controller, boolean internal, String url) {
        this.controller = controller;
        this.internal = internal;
        this.url = url;
    }

    @Override
    public void run() {
        if (!internal) {
            // Internal requests, and external ones when the internal browser is off, fall through
            // to the web view path below.
            if (controller.internalBrowser) {
                Activity activity = MraidController.getActivity(controller);
                if (activity == null) {
                    // Without an activity no dialog can be shown, so error 40003 is reported and
                    // navigation stops.
                    controller.reportError(new ComponentError(40003, "openInternalBrowser current activity is null"));
                    return;
                }
                BrowserDialog dialog = controller.browserDialog;
                if (dialog == null) {
                    controller.browserDialog = new BrowserDialog(activity, url, new BrowserLinkHandler(controller));
                } else {
                    // An existing dialog is reset and loads the requested page
                    dialog.webView.stopLoading();
                    dialog.webView.clearHistory();
                    dialog.webView.loadUrl(url);
                }
                // A new dialog, or a hidden existing one, is shown; a dialog that is already
                // visible just loads the new page.
                if (!controller.browserDialog.isShowing()) {
                    controller.browserDialog.show();
                }
                return;
            }
        }

        MraidWebView webView =
                controller.useSecondWebView ? controller.secondWebView : controller.webView;

        if (null != controller.webView && null!= controller.clickTarget) {
            // When handleUrl returns false, the listener is not told; if the controller has no
            // webView or clickTarget, this check is skipped and onNavigate still runs.
            if (!webView.getWebViewClient().handleUrl(
                    webView, url, controller.clickTarget, controller.getNavigationArgs())) {
                return;
            }
        }
        BannerListener bannerListener = controller.bannerListener;
        if (null != bannerListener) {
            bannerListener.onNavigate(url);
        }
    }
}
