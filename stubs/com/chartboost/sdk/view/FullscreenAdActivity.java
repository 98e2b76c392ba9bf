// Stand-in for Chartboost's full-screen ad activity (the ad SDK can't be had): its ad unit's step and its insets step; no Chartboost ad is shown, so the insets go back as they came.
package com.chartboost.sdk.view;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.chartboost.sdk.impl.l;

public class FullscreenAdActivity {
    public static void a(l adUnit) {
    }

    public static WindowInsetsCompat a(FullscreenAdActivity activity, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
