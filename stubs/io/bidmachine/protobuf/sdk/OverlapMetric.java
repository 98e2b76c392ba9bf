// Stand-in for the BidMachine SDK's overlap metric message (its protobuf classes can't be had): only the scope enum
// whose name ads3.DelegatingListener puts in its "unsupported" message. No BidMachine metric is sent here.
package io.bidmachine.protobuf.sdk;

public final class OverlapMetric {
    public enum OverlapScope {
        UNRECOGNIZED
    }
}
