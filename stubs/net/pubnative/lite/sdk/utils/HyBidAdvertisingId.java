// Stand-in for PubNative HyBid's HyBidAdvertisingId (the ad SDK can't be had): the advertising id fetch's listener.
package net.pubnative.lite.sdk.utils;

public class HyBidAdvertisingId {
    public interface Listener {
        void onHyBidAdvertisingIdFinish(String advertisingId, Boolean limitTracking);
    }
}
