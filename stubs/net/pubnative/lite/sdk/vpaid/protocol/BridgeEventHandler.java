// Stand-in for the HyBid (PubNative) SDK's VPAID bridge handler (the SDK can't be had): the two events
// that ads.vpaid.AdEventTask hands on; no VPAID ad runs here.
package net.pubnative.lite.sdk.vpaid.protocol;

public interface BridgeEventHandler {
    void onAdSkipped();

    void onAdStopped();
}
