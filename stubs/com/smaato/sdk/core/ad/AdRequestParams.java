// Stand-in for Smaato's ad request parameters (the SDK can't be had), which mediation.adapters.AdActionRunnable
// passes on.
package com.smaato.sdk.core.ad;

public class AdRequestParams {
}
