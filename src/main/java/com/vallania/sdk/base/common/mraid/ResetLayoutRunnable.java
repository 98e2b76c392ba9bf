/*
 * Undoes the resize layout built by CloseButtonLayoutRunnable. It detaches the webView and
 * wrapper, clears both references, puts the webView back into the controller filling it, and sets
 * state 2 on the bridge. When no wrapper exists it does nothing.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.ViewGroup;

public final class ResetLayoutRunnable implements Runnable {
    public final AdViewHolder container;

    public final MraidJsBridge bridge;

    public ResetLayoutRunnable(AdViewHolder adViewHolder, MraidJsBridge bridge) {
        this.container = adViewHolder;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        MraidController controller = container.controller;
        if (controller.wrapper == null) {
            return;
        }
        ViewGroup webViewParent = (ViewGroup) controller.webView
                .getParent();
        if (webViewParent != null) {
            // The webView must leave the wrapper before controller.addView, or it would have two
            // parents.
            webViewParent.removeView(controller.webView);
        }
        ViewGroup wrapperParent = (ViewGroup) controller.wrapper
                .getParent();
        if (wrapperParent != null) {
            wrapperParent.removeView(controller.wrapper);
        }
        // With these null, the next CloseButtonLayoutRunnable run takes its build-from-scratch
        // path.
        controller.wrapper = null;
        controller.closeButton = null;
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        controller.addView(controller.webView, params);
        controller.setState(bridge, 2, true);
    }
}
