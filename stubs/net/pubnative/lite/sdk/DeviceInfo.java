// Stand-in for the HyBid (PubNative) SDK's device info (the SDK can't be had): its load listener, which
// ads.mediation.PreferenceValueProvider implements.
package net.pubnative.lite.sdk;

public class DeviceInfo {
    public interface Listener {
        void onInfoLoaded();
    }
}
