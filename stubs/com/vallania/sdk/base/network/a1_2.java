// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the consent-result
// listener that ads.mediation.PreferenceValueProvider implements.
package com.vallania.sdk.base.network;

public interface a1_2 {
    void d(boolean granted);
}
