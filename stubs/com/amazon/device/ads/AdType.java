// Stand-in for the Amazon Publisher Services SDK's ad types (not served on Maven Central): the kind of slot a size is.
package com.amazon.device.ads;

public enum AdType {
    DISPLAY,
    INTERSTITIAL,
    VIDEO
}
