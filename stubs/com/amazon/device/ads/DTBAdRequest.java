// Stand-in for the Amazon Publisher Services SDK's bid request (not served on Maven Central; an ad service that
// can't be had): a load gets no bid, so its callback is told of a failure.
package com.amazon.device.ads;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];
    private final java.util.Map<String, String> customTargets = new java.util.HashMap<>();

    public DTBAdRequest() {
    }

    /** A request made through the given mediation network. */
    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
    }

    /** A key-value target sent with the request (us_privacy and the like). */
    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError(0, "no bid"));
    }
}
