// Stand-in for the BidMachine SDK's ad response (the SDK can't be had); no request is made here, so none is
// ever handed to a listener, and its log-message steps (io.bidmachine.AdResponseLogSupplier) give no text; a
// request that io.bidmachine.AdRequestLoadTask restarts detaches from it (it keeps no request).
package io.bidmachine;

public class AdResponse {
    public void detachAdRequest(AdRequest request) {
    }


    public static Object e(AdResponse response) {
        return null;
    }

    public static Object f(AdResponse response) {
        return null;
    }

    public static Object c(AdResponse response) {
        return null;
    }

    public static Object g(AdResponse response) {
        return null;
    }

    public static Object b(AdResponse response) {
        return null;
    }

    public static Object d(AdResponse response) {
        return null;
    }
}
