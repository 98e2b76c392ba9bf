// Stand-in for the BidMachine SDK's bid response payload (the SDK can't be had) that
// app.nativead.NativeAdRequest is handed; type only: no bid arrives here.
package io.bidmachine.protobuf;

public class ResponsePayload {
}
