// Stand-in for the Vallania ad SDK's end card view (the SDK can't be had): the step app.dispatch6.DispatchRunnable's
// kind 10 runs; no end card is shown.
package com.vallania.sdk.flow.components.endcard;

public class i_2 {
    public void l() {
    }
}
