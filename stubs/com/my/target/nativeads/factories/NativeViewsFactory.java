// Stand-in for the myTarget SDK's factory of native ad views (not served on Maven Central): plain empty views for
// the ad choices mark, the icon and the media.
package com.my.target.nativeads.factories;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class NativeViewsFactory {
    private NativeViewsFactory() {
    }

    public static View getNativeAdChoicesView(Context context) {
        return new ImageView(context);
    }

    public static ImageView getIconView(Context context) {
        return new ImageView(context);
    }

    public static FrameLayout getMediaAdView(Context context) {
        return new FrameLayout(context);
    }
}
