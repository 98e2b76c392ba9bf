// Stand-in for the Verve next-gen ad SDK's impression listener under its compiled name (the SDK can't be had):
// app.visibility.VisibilityChecker hands its ad view (a) to q_2.a once the view is visible enough.
package com.verve.ng.sdk.views;

public class m_2 {
    public final q_2 a;

    public m_2(q_2 adView) {
        this.a = adView;
    }
}
