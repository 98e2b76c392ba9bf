// Stand-in for an ironSource SDK internal under its compiled name (the SDK can't be had): the banner attach step
// that mediation.adapters.AdActionRunnable hands on to. No ironSource ad runs here, so it does nothing.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.v3_2;

public class j_2 {
    public static void b(o_2 owner, View view, ISBannerSize size, Context context, FrameLayout.LayoutParams layoutParams, v3_2 info) {
    }
}
