// Stand-in for the BidMachine ad SDK's merged helper class under its compiled name (the SDK can't be had): only the
// visibility hook app.dispatch6.VideoAdView calls on its controller; no ad plays, so a visibility change has nothing
// to pause or resume.
package io.bidmachine;

import app.dispatch6.AdController;

public class g2_2 implements AdController {
    public void J(int visibility) {
    }
}
