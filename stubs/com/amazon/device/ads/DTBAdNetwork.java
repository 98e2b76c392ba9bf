// Stand-in for the Amazon Publisher Services SDK's ad networks (not served on Maven Central; an ad service that can't
// be had): the mediation a bid request says it comes through.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    CUSTOM_MEDIATION
}
