// Stand-in for a Vungle ad SDK internal under its compiled name (the SDK can't be had): a two-value view callback that
// ads3.DelegatingListener implements. No Vungle ad shows here, so it is never called.
package com.vungle.ads.internal.ui.view;

public interface b_2 {
    void a(float first, float second);
}
