// Stand-in for the BidMachine SDK's ad-response process callback (the SDK can't be had): the fail hook
// ads.omsdk.LoadTimeoutListener reports to and the log-message steps io.bidmachine.ChatMessage and AdResponseLogSupplier hand on.
// No BidMachine ad loads here, so a fail has nothing to stop and the steps give no text.
package io.bidmachine;

import ads3.AdError2;

public class AdResponseAdProcessCallback {
    public void processLoadFail(AdError2 error) {
    }

    public static Object b(AdError2 error) {
        return null;
    }

    public static Object k(AdError2 error) {
        return null;
    }

    public static Object c(AdResponse response) {
        return null;
    }

    public static Object j(AdResponse response) {
        return null;
    }

    public static Object h(AdResponse response) {
        return null;
    }

    public static Object a(AdResponse response) {
        return null;
    }

    public static Object d(AdResponse response) {
        return null;
    }

    public static Object m(AdResponse response) {
        return null;
    }

    public static Object e(AdResponse response) {
        return null;
    }

    public static Object n(AdResponse response) {
        return null;
    }

    public static Object f(int position, AdResponse response) {
        return null;
    }
}
