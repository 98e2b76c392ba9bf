// Stand-in for AppLovin MAX's adapter parameters (the SDK can't be had), which mediation.adapters.AdActionRunnable
// passes on. No AppLovin ad runs here.
package com.applovin.impl.mediation;

public class MaxAdapterParametersImpl {
}
