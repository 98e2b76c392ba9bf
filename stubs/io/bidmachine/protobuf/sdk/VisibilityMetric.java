// Stand-in for BidMachine's visibility metric message (the ad SDK can't be had): its scope values (a type only).
package io.bidmachine.protobuf.sdk;

public class VisibilityMetric {
    public enum VisibilityScope {
    }
}
