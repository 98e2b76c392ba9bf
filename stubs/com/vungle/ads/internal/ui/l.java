// Stand-in for Vungle's ad view under its compiled name (the ad SDK can't be had): its insets step; no Vungle ad is shown, so the insets go back as they came.
package com.vungle.ads.internal.ui;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class l {
    public static WindowInsetsCompat a(l adView, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
