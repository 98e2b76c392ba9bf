// Stand-in for HyBid's user data manager (the ad SDK can't be had): the advertising id step that
// app.melvibex.MultiCallback hands on; no consent is sent anywhere here.
package net.pubnative.lite.sdk;

public final class UserDataManager {
    public static void a(UserDataManager manager, boolean flag, String advertisingId, Boolean limitTracking) {
    }
}
