// Stand-in for the BidMachine SDK's rendering protobuf enum (the SDK can't be had): the values that
// app.ads5.RenderingEnumMappings maps.
package io.bidmachine.protobuf.rendering;

public enum WatermarkPayloadType {
    WM_PAYLOAD_BID_ID
}
