/*
 * Reverses an expand. After a normal expand, the original webView moves from the expand dialog
 * back into the controller. After a two-part expand, the second webView is removed and destroyed
 * and its bridge is dropped. Then the dialog reference is cleared, the main bridge gets state 2,
 * and the saved orientation is restored.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;

public final class CollapseRunnable implements Runnable {
    public final AdViewHolder container;

    public CollapseRunnable(AdViewHolder adViewHolder) {
        this.container = adViewHolder;
    }

    @Override
    public void run() {
        MraidController controller = container.controller;
        // default expanded
        if (!controller.twoPartExpanded) {
            ExpandDialog expandView = controller.expandDialog;
            MraidWebView webView = controller.webView;
            // The webView must leave the dialog container before addView, because a view can have
            // only one parent.
            expandView.container.removeView(webView);
            controller.addView(controller.webView);
        }
        else {
            MraidWebView expandedWebView = controller.expandedWebView;
            if (null != expandedWebView) {
                controller.expandDialog.container.removeView(expandedWebView);
                // The second webView is built fresh by each TwoPartExpandRunnable run, so it is
                // destroyed here.
                expandedWebView.destroy();
            }
            controller.expandedWebView = null;
            controller.expandedBridge = null;
            controller.twoPartExpanded = false;
        }
        controller.expandDialog = null;
        controller.setState(controller.bridge, 2, true);
        Activity currentActivity = MraidController.getActivity(controller);
        // -32768 marks an unset original orientation
        if (currentActivity != null && controller.originalOrientation != -32768) {
            currentActivity.setRequestedOrientation(controller.originalOrientation);
        }
    }
}
