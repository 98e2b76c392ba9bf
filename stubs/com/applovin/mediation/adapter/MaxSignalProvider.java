// Stand-in for AppLovin MAX's signal provider adapter interface (the SDK can't be had), which
// mediation.adapters.AdActionRunnable passes on; no adapter is made here.
package com.applovin.mediation.adapter;

public interface MaxSignalProvider {
}
