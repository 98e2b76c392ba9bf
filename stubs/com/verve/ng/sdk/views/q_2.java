// Stand-in for the Verve next-gen ad SDK's ad view under its compiled name (the SDK can't be had): a(view, ratio)
// is where an impression is reported; it keeps the visible ratio reported, as no Verve ad is shown here.
package com.verve.ng.sdk.views;

public class q_2 {
    public double impressionRatio = -1d;

    public static void a(q_2 view, double visibleRatio) {
        view.impressionRatio = visibleRatio;
    }

    /** The ad view's load failure (no Verve ad loads here): the failure is kept. */
    public Exception loadFailure;

    public void invokeOnLoadFailed(Exception error) {
        loadFailure = error;
    }
}
