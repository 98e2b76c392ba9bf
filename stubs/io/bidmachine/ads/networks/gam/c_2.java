// Stand-in for the BidMachine GAM network's full-screen ad under its compiled name (the SDK can't be had): its ad
// callback (a) and the click (a()) and impression (b()) hooks admanager.bridge.FullScreenForwarder calls; no GAM ad
// is shown here, so the hooks report nothing.
package io.bidmachine.ads.networks.gam;

public class c_2 extends d_2 {
    public Object a;

    public void a() {
    }

    public void b() {
    }
}
