// Stand-in for Mintegral's "more offers" container view (the SDK is not served): [c] is its compiled click hook
// (app.ui.DispatchingClickListener kind 12). No offers are loaded here, so a click opens nothing.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MoreOfferContainerView extends FrameLayout {
    public MoreOfferContainerView(Context context) {
        super(context);
    }

    public static void c(MoreOfferContainerView container, View view) {
    }
}
