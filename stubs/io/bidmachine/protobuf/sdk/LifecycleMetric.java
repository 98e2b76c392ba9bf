// Stand-in for the BidMachine SDK's lifecycle metric message (its protobuf classes can't be had): only the state enum
// whose name ads3.DelegatingListener puts in its "unsupported" message. No BidMachine metric is sent here.
package io.bidmachine.protobuf.sdk;

public final class LifecycleMetric {
    public enum LifecycleState {
        UNRECOGNIZED
    }
}
