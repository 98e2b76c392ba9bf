// Stand-in for AppLovin MAX's signal collection parameters (the SDK can't be had), which
// mediation.adapters.AdActionRunnable passes on; none is made here.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterSignalCollectionParameters {
}
