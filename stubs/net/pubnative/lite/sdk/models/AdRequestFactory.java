// Stand-in for PubNative HyBid's AdRequestFactory (the ad SDK can't be had): the ad request builder's callback.
package net.pubnative.lite.sdk.models;

public class AdRequestFactory {
    public interface Callback {
        void onRequestCreated(AdRequest request);
    }
}
