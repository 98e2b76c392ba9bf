// Stand-in for AppLovin MAX's full-screen ad (the SDK can't be had): the show step that
// mediation.adapters.AdActionRunnable hands on to. No AppLovin ad loads here, so there is nothing to show.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

public class MaxFullscreenAdImpl {
    public static void q(MaxFullscreenAdImpl ad, String placement, String customData, Activity activity, ViewGroup containerView, Lifecycle lifecycle) {
    }
}
