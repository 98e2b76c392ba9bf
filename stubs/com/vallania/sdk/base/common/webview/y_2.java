// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the scroll listener
// (offset, range) that the app's ads.mediation hybrid callbacks and listeners.TaggedListener implement; no
// Vallania view scrolls here.
package com.vallania.sdk.base.common.webview;

public interface y_2 {
    void a(float offset, float scrollRange);
}
