// Stand-in for the BidMachine GAM network's full-screen ad callback type (the SDK can't be had); its one kind is f_2.
package io.bidmachine.ads.networks.gam_dynamic;

public interface i_2 {
}
