// Stand-in for AppLovin MAX's mediation service (the SDK can't be had): the ad load step that
// mediation.adapters.AdActionRunnable hands on to. No AppLovin ad runs here, so it does nothing.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.i5_2;
import com.applovin.impl.x4_2;

public class MediationServiceImpl {
    public static void f(MediationServiceImpl service, x4_2 adapter, h_2 signal, MaxAdapterParametersImpl parameters, i5_2 listener, Activity activity) {
    }
}
