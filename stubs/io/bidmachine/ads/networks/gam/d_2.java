// Stand-in for the BidMachine GAM network's full-screen ad base under its compiled name (the SDK can't be had): the
// owner type admanager.bridge.FullScreenForwarder is made with.
package io.bidmachine.ads.networks.gam;

public abstract class d_2 {
}
