// Stand-in for a Start.io SDK internal under its compiled name (the SDK can't be had): the ad request step that
// mediation.adapters.AdActionRunnable hands on to. No Start.io ad runs here, so it does nothing.
package com.startapp.sdk.internal;

import android.content.Context;

import com.startapp.sdk.adsbase.SDKAdPreferences;

public class jh {
    public void b(Context context, String first, String second, SDKAdPreferences preferences, Runnable callback) {
    }
}
