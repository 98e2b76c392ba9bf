// Stand-in for Amazon Publisher Services' MRAID handler (the ad SDK can't be had): its custom-close step; no APS ad is shown, so it does nothing.
package com.amazon.aps.ads.util;

public final class ApsMraidHandler {
    public static void e(ApsMraidHandler handler) {
    }
}
