// Stand-in for the BidMachine SDK's settings holder under its compiled name (the SDK can't be had): the test-mode
// flag io.bidmachine.InternalMessageWithDetail reads; no SDK is set up here, so it stays off.
package io.bidmachine;

public class d2_2 {
    private static final d2_2 INSTANCE = new d2_2();

    public boolean w;

    public static d2_2 c() {
        return INSTANCE;
    }
}
