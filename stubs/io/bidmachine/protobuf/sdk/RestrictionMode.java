// Stand-in for the BidMachine SDK's restriction mode protobuf enum (the SDK can't be had): the modes
// that ads.omsdk.RestrictionModeMapping maps.
package io.bidmachine.protobuf.sdk;

public enum RestrictionMode {
    RESTRICTION_MODE_STRICT, RESTRICTION_MODE_MODERATE, RESTRICTION_MODE_OPEN
}
