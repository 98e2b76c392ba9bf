// Stand-in for an AppLovin SDK internal under its compiled name (the SDK can't be had): the signal collection
// step that mediation.adapters.AdActionRunnable hands on to. No AppLovin ad runs here, so it does nothing.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.i5_2;
import com.applovin.impl.x4_2;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

public class h_2 {
    public static void s(h_2 signal, MaxSignalProvider provider, MaxAdapterSignalCollectionParameters parameters, Activity activity, i5_2 listener, x4_2 adapter) {
    }
}
