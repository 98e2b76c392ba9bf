// Stand-in for the BidMachine SDK's ad request (the SDK can't be had): the log-message steps that
// io.bidmachine.AdRequestSupplier, ChatMessage and AdResponseLogSupplier hand on; no BidMachine request is made here, so each gives no text.
package io.bidmachine;

import logging.LazyLogSupplier;

public class AdRequest {
    public static Object g(AdRequest request, LazyLogSupplier supplier) {
        return null;
    }

    public static Object i(AdRequest request, LazyLogSupplier supplier) {
        return null;
    }

    public static Object m(ads3.AdError2 error) {
        return null;
    }

    public static Object k(AdResponse response) {
        return null;
    }
}
