// Stand-in for the BidMachine GAM network's ad unit parameters under their compiled name (the SDK can't be had): the
// ad unit id (a) the admanager.bridge adapters load under.
package io.bidmachine.ads.networks.gam;

public class l {
    public String a;
}
