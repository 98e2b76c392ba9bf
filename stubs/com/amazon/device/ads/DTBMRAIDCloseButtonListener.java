// Stand-in for Amazon Publisher Services' MRAID close-button listener (the ad SDK can't be had): told when the ad asks for its own close button.
package com.amazon.device.ads;

public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}
