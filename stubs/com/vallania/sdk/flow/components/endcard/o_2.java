// Stand-in for the Vallania ad SDK's end card panel (the SDK can't be had): the step app.dispatch6.DispatchRunnable's
// kind 11 runs; no end card is shown.
package com.vallania.sdk.flow.components.endcard;

public class o_2 {
    public void f() {
    }
}
