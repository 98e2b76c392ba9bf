// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the end card listener
// that listeners.TaggedListener's default accept kind calls; no end card is shown.
package com.vallania.sdk.flow.components.endcard;

public interface d_2 {
    void a(b_2 endCard);
}
