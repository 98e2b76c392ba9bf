// Stand-in for the BidMachine SDK's cached-response store under a compiled name (the SDK can't be had): the store
// app.tasks3.SwitchableRunnable's kind 18 asks for a response to a request's parameters. No bid arrives here, so it
// holds none and the request fails.
package io.bidmachine;

public final class u1_2 {
    private static final u1_2 INSTANCE = new u1_2();

    public static u1_2 a() {
        return INSTANCE;
    }

    /** The response kept for these parameters: none without the SDK. */
    public AdResponse e(AdRequestParameters parameters) {
        return null;
    }
}
