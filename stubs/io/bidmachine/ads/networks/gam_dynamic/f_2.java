// Stand-in for the BidMachine GAM network's full-screen ad callback (the SDK can't be had): the listener it wraps and
// the click and impression hooks adapter.gam.GamFullScreenCallback forwards; with no SDK behind it they do nothing.
package io.bidmachine.ads.networks.gam_dynamic;

public class f_2 implements i_2 {
    public Object a;

    public void a() {
    }

    public void b() {
    }
}
