// Stand-in for the Amazon Publisher Services SDK's bid callback (not served on Maven Central).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
