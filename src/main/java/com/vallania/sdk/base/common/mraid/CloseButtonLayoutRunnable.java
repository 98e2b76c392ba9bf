/*
 * Lays out the resized ad: the controller's webView and a transparent 32dp close area are placed
 * inside a RelativeLayout wrapper at the given sizes and margins, and the wrapper is attached to
 * parentGroup. On the first run, when there is no wrapper yet, the views are built; on later runs
 * only their layout params change. Either way the bridge then gets state 4 and the controller
 * re-lays itself out. ResetLayoutRunnable, ExpandRunnable and TwoPartExpandRunnable undo this by
 * clearing wrapper and closeButton.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.mraid.utils.Utils;

public final class CloseButtonLayoutRunnable implements Runnable {
    public final AdViewHolder container;

    /**
     * The constructor assigns i to width, i2 to height, i3 and i4 to the wrapper margins, and i5
     * and i6 to the close margins, all in pixels.
     */
    public final int width;

    public final int height;

    public final int marginLeft;

    public final int marginTop;

    /**
     * The close margins are offsets from the wrapper's top-left corner, the same origin the
     * webView margins use.
     */
    public final int closeMarginLeft;

    public final int closeMarginTop;

    public final MraidJsBridge bridge;

    public final ViewGroup parentGroup;

    public CloseButtonLayoutRunnable(AdViewHolder adViewHolder, int i, int i2, int i3, int i4, int i5,
                              int i6, MraidJsBridge bridge, ViewGroup viewGroup) {
        this.container = adViewHolder;
        this.width = i;
        this.height = i2;
        this.marginLeft = i3;
        this.marginTop = i4;
        this.closeMarginLeft = i5;
        this.closeMarginTop = i6;
        this.bridge = bridge;
        this.parentGroup = viewGroup;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams wrapperLayoutParams =
                new RelativeLayout.LayoutParams(this.width, this.height);
        wrapperLayoutParams.setMargins(this.marginLeft, this.marginTop, 0, 0);
        RelativeLayout.LayoutParams closeLayoutParams =
                new RelativeLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));
        closeLayoutParams.setMargins(this.closeMarginLeft, this.closeMarginTop, 0, 0);
        MraidController controller = container.controller;
        // A null wrapper means no resize layout exists, so everything is built from scratch.
        if (controller.wrapper == null) {
            // A view can have only one parent; addView on the wrapper would throw
            // IllegalStateException if the webView were still attached.
            ViewGroup webViewParent = (ViewGroup) controller.webView
                    .getParent();
            if (webViewParent != null) {
                webViewParent.removeView(controller.webView);
            }
            // The close area is a plain transparent View, so it is invisible but still catches
            // taps.
            controller.closeButton = new View(controller.getContext());
            controller.closeButton.setBackgroundColor(0);
            controller.closeButton.setOnClickListener(new CloseButtonClickListener(this));
            controller.wrapper = new RelativeLayout(controller.getContext());
            // 放到关闭按钮下方
            controller.wrapper.addView(controller.webView, wrapperLayoutParams);
            // The close button is added after the webView, so RelativeLayout draws it on top where
            // the two overlap.
            controller.wrapper.addView(controller.closeButton, closeLayoutParams);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            //放到根布局
            parentGroup.addView(controller.wrapper, 0, layoutParams);
            //向前置顶
            parentGroup.bringChildToFront(controller.wrapper);
        } else {
            // Reuses the existing wrapper and children; only size and margins change, so repeated
            // resizes add no views.
            controller.wrapper.updateViewLayout(controller.webView, wrapperLayoutParams);
            controller.wrapper.updateViewLayout(controller.closeButton, closeLayoutParams);
        }
        container.controller.setState(bridge, 4, true);
        controller.refreshLayout();
    }
}
