// Stand-in for ironSource's Fyber banner adapter (the adapter and Fyber's SDK can't be had): the banner load step
// that mediation.adapters.AdActionRunnable hands on to. No Fyber ad runs here, so it does nothing.
package com.ironsource.adapters.fyber.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;

public class FyberBannerAdapter {
    public static void a(BannerAdListener listener, FrameLayout.LayoutParams layoutParams, Context context, FyberBannerAdapter adapter, String spotId, String placement) {
    }
}
