/*
 * Two-part expand: opens a second MraidWebView that loads url inside a new ExpandDialog, while the
 * main webView stays in place. If the bridge is in state 4, the state CloseButtonLayoutRunnable
 * sets, the resize layout is first undone as in ResetLayoutRunnable. The new webView shares the
 * controller's handler and touch listener and gets its own bridge with the same listener.
 * twoPartExpanded tells CollapseRunnable to destroy this webView instead of moving the main one
 * back.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.sdk.flow.model.ComponentError;

public final class TwoPartExpandRunnable implements Runnable {
    public final AdViewHolder container;

    public final MraidJsBridge bridge;

    public final String url;

    public TwoPartExpandRunnable(AdViewHolder adViewHolder, MraidJsBridge bridge, String str) {
        this.container = adViewHolder;
        this.bridge = bridge;
        this.url = str;
    }

    @Override
    public void run() {

        MraidController controller = container.controller;
        // Only a resized ad is collapsed back into the controller before the second view opens.
        if (bridge.getState() == 4) {
            ViewGroup webViewParent = (ViewGroup) controller.webView
                    .getParent();
            if (webViewParent != null) {
                webViewParent.removeView(controller.webView);
            }
            if (controller.wrapper != null) {
                ViewGroup wrapperParent = (ViewGroup) controller.wrapper
                        .getParent();
                if (wrapperParent != null) {
                    wrapperParent.removeView(controller.wrapper);
                }
                controller.wrapper = null;
                controller.closeButton = null;
            }
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            controller.addView(controller.webView, params);
            controller.setState(bridge, 2, true);
        }
        // The bridge is prepared after any resize undo and before the activity check.
        MraidController.prepareBridge(controller, bridge);
        String url = this.url;
        Activity currentActivity = MraidController.getActivity(controller);
        // With no activity the run stops before any two-part state is set, so a failure leaves
        // twoPartExpanded false.
        if(currentActivity==null){
            controller.notifyError(new ComponentError(40003, "renderTwoPartExpand current activity is null"));
            return;
        }
        controller.twoPartExpanded = true;
        controller.expandedWebView = new MraidWebView(controller.getContext(), true);
        controller.expandedWebView.setHandler(controller.handler);
        // The touch listener is copied only when the main webView has one.
        if (controller.webView != null&&controller.expandedWebView!=null&&controller.webView.touchCoordinateListener!=null){
            controller.expandedWebView.setTouchCoordinateListener(controller.webView.touchCoordinateListener);
        }
        // Cleared for the new webView.
        controller.expandedReady = false;
        controller.expandedBridge = new MraidJsBridge(controller.expandedWebView, controller.listener);
        // The webView and its bridge reference each other.
        controller.expandedWebView.bridge = controller.expandedBridge;
        // The interface is registered before loadUrl because WebView exposes injected objects only
        // to pages loaded afterwards; the page reaches the bridge under this name.
        controller.expandedWebView.addJavascriptInterface(controller.expandedBridge, "MASTMRAIDWebView");
        controller.expandedWebView.loadUrl(url);
        controller.expandDialog = new ExpandDialog(controller, currentActivity);
        ExpandDialog expandDialog = controller.expandDialog;
        View expandedView = controller.expandedWebView;
        // The same parent check as in ExpandRunnable: add only if the view is not already in the
        // dialog container, and detach it from any other parent first.
        if (expandedView.getParent() != expandDialog.container) {
            if (expandedView.getParent() != null) {
                ((ViewGroup) expandedView.getParent()).removeView(expandedView);
            }
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            expandDialog.container.addView(expandedView, params);
        }
        // Raises the content view before the dialog is shown.
        expandDialog.contentView.bringToFront();
        controller.expandDialog.show();


    }
}
