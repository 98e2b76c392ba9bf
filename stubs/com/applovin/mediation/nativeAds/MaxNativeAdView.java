// Stand-in for AppLovin MAX's native ad view (the SDK is not served): [b] is its compiled click hook (app.ui.DispatchingClickListener
// kind 7). With no ad loaded, a click opens nothing.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public static void b(MaxNativeAd ad, View view) {
    }
}
