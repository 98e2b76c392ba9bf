// Stand-in for the HyBid (PubNative) SDK's device info (the SDK can't be had): its load listener, which
// ads.mediation.PreferenceValueProvider implements.
package net.pubnative.lite.sdk;

public class DeviceInfo {
    /** Its advertising id step; no id is fetched here. */
    public static void a(DeviceInfo info, String advertisingId, Boolean limitTracking) {
    }

    public interface Listener {
        void onInfoLoaded();
    }
}
