// Stand-in for an AppLovin SDK internal under its compiled name (the SDK can't be had): the ad creation step
// that mediation.adapters.AdActionRunnable hands on to. No AppLovin ad runs here, so it does nothing.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.sdk.l;
import com.applovin.mediation.MaxAdFormat;

public class a {
    public static void b(String adUnitId, String placement, MaxAdFormat format, String customData, l sdk, String extra) {
    }
}
