// Stand-in for the BidMachine SDK's GAM network load callback type under its compiled name (the SDK can't be had);
// the stand-in loads fail before they report to it.
package io.bidmachine.ads.networks.gam_dynamic;

public interface c0_2 {
}
