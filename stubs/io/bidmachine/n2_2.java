// Stand-in for the BidMachine SDK's initializing request under a compiled name (the SDK can't be had): its tracking
// object, where app.tasks3.SwitchableRunnable's kind 19 starts the init-loading event before it dispatches the load.
package io.bidmachine;

public class n2_2 {
    public final TrackingObject c = new TrackingObject();
}
