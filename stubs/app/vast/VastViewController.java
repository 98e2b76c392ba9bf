// Stand-in for the VAST ad SDK's view controller (ViewControllerVast; an SDK piece that can't be had): made with the
// SDK's error reporter and released with the ad; no VAST ad plays, so it holds nothing.
package app.vast;

import app.error.ErrorReporter;

public class VastViewController {
    public VastViewController(ErrorReporter errorReporter) {
    }

    public void release() {
    }
}
