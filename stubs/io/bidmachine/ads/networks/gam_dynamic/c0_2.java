// Stand-in for the BidMachine SDK's GAM network load callback type under its compiled name (the SDK can't be had):
// a the failed load, b the loaded ad with its price and response (the stand-in loads fail before they report to it).
package io.bidmachine.ads.networks.gam_dynamic;

public interface c0_2 {
    void a(o_2 ad, errors.LoadingError failure);

    void b(o_2 ad, p_2 params);
}
