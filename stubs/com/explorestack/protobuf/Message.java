// Stand-in for the BidMachine SDK's shaded protobuf message type (its protobuf classes can't be had): only the
// builder type that io.bidmachine.BuilderRunnable collects.
package com.explorestack.protobuf;

public interface Message {
    interface Builder {
    }
}
