/*
 * Expands the ad by moving the controller's main webView into a new ExpandDialog and showing it.
 * The webView is first detached from its parent, and any resize wrapper built by
 * CloseButtonLayoutRunnable is removed and cleared, so the resized and expanded layouts never
 * coexist. CollapseRunnable reverses this.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.sdk.flow.model.ComponentError;

public final class ExpandRunnable implements Runnable {
    public final AdViewHolder container;

    public final MraidJsBridge bridge;

    public ExpandRunnable(AdViewHolder adViewHolder, MraidJsBridge bridge) {
        this.container = adViewHolder;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        MraidController controller = container.controller;
        // The bridge is prepared before any view moves.
        MraidController.prepareBridge(controller, bridge);
        ViewGroup webViewParent = (ViewGroup) controller.webView.getParent();
        if (webViewParent != null) {
            webViewParent.removeView(controller.webView);
        }
        // Clearing wrapper and closeButton makes a later resize rebuild them from scratch.
        if (controller.wrapper != null) {
            ViewGroup wrapperParent = (ViewGroup) controller.wrapper.getParent();
            if (wrapperParent != null) {
                wrapperParent.removeView(controller.wrapper);
            }
            controller.wrapper = null;
            controller.closeButton = null;
        }
        Activity currentActivity = MraidController.getActivity(controller);
        // Without an activity no dialog can be built, so an error is reported and the run ends.
        // The webView has already been detached at this point.
        if(currentActivity==null){
            controller.notifyError(new ComponentError(40003, "mraidExpand current activity is null"));
            controller.notifyError(null);
            return;
        }
        controller.expandDialog = new ExpandDialog(controller, currentActivity);
        ExpandDialog expandDialog = controller.expandDialog;
        View webView = controller.webView;
        // The view is added only if it is not already in the container; any other parent is
        // removed first, since a view can have one parent.
        if (webView.getParent() != expandDialog.container) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            expandDialog.container.addView(webView, params);
        }
        // Raises the content view above its siblings before the dialog is shown.
        expandDialog.contentView.bringToFront();
        controller.expandDialog.show();
    }
}
