// Stand-in for the BidMachine SDK's ad request parameters (the SDK can't be had): the value io.bidmachine's unified
// request parameters are made with; it holds nothing here (no bid payload either).
package io.bidmachine;

public class AdRequestParameters {
    public io.bidmachine.protobuf.ResponsePayload getBidPayload() {
        return null;
    }
}
