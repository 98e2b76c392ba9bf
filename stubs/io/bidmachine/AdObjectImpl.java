// Stand-in for the BidMachine SDK's ad object (the SDK can't be had): the log-message step that
// io.bidmachine.AdResponseLogSupplier hands on; no ad object exists here, so it gives no text.
package io.bidmachine;

public class AdObjectImpl {
    public static Object f(AdResponse response) {
        return null;
    }
}
