// Stand-in for PubMatic OpenWrap's initializer (the ad SDK can't be had): its listener type.
package com.pubmatic.sdk.common;

public interface OpenWrapSDKInitializer {
    interface Listener {
    }
}
