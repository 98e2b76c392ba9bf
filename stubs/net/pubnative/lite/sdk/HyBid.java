// Stand-in for the HyBid (PubNative) SDK's entry point under its compiled member name (the SDK can't be had):
// the step ads.mediation.PreferenceValueProvider runs once the device info is loaded; no HyBid SDK runs here, so it does nothing.
package net.pubnative.lite.sdk;

public final class HyBid {
    private HyBid() {
    }

    public static void c(String appToken) {
    }
}
