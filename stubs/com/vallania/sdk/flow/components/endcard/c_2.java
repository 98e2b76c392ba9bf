// Stand-in for the Vallania ad SDK's end card (the SDK can't be had): the step listeners.TaggedListener's kind 26
// runs; no end card is shown.
package com.vallania.sdk.flow.components.endcard;

import com.vallania.sdk.base.network.bean.e_2;

public class c_2 {
    public void a(e_2 data) {
    }
}
