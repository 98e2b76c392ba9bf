// Stand-in for PubNative HyBid's RequestManager (the ad SDK can't be had): its request step; no ad is requested.
package net.pubnative.lite.sdk.api;

public class RequestManager {
    public static void a(RequestManager manager, net.pubnative.lite.sdk.models.AdRequest request) {
    }
}
