// Stand-in for the Vallania ad SDK's MRAID expand dialog (an SDK class that can't be had): a full-screen dialog over
// the activity whose container takes the expanded web view, with a content layer (the close area) above it.
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpandDialog extends Dialog {
    public final MraidController controller;
    public final FrameLayout container;
    public final FrameLayout contentView;

    public ExpandDialog(MraidController controller, Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.controller = controller;
        container = new FrameLayout(activity);
        contentView = new FrameLayout(activity);
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
    }
}
