// Stand-in for the Vallania ad SDK's banner component (the SDK can't be had): the step app.dispatch6.DispatchRunnable's
// kind 3 runs and listeners.TaggedListener's scroll
// callback hands on to; no banner is shown.
package com.vallania.sdk.flow.components.banner;

public class f_2 {
    public void k() {
    }

    public void a(float offset, float scrollRange) {
    }
}
