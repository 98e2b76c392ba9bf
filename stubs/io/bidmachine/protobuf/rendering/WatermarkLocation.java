// Stand-in for the BidMachine SDK's rendering protobuf enum (the SDK can't be had): the values that
// app.ads5.RenderingEnumMappings maps.
package io.bidmachine.protobuf.rendering;

public enum WatermarkLocation {
    WM_LOCATION_TOP_LEFT, WM_LOCATION_TOP_CENTER, WM_LOCATION_TOP_RIGHT, WM_LOCATION_BOTTOM_LEFT, WM_LOCATION_BOTTOM_CENTER, WM_LOCATION_BOTTOM_RIGHT
}
