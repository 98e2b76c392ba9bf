// Stand-in for the BidMachine SDK's GAM network configuration under its compiled name (the SDK can't be had); no
// member is read.
package io.bidmachine.ads.networks.gam_dynamic;

public class v_2 {
}
