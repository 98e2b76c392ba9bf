// Stand-in for the BidMachine SDK's entry class (the SDK can't be had): the three log-message steps that
// io.bidmachine.ActionRunnable hands on to; no BidMachine SDK runs here, so each gives no text.
package io.bidmachine;

public class BidMachine {
    public static Object g(Boolean value) {
        return null;
    }

    public static Object m(Boolean value) {
        return null;
    }

    public static Object r(Boolean value) {
        return null;
    }
}
