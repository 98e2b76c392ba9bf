// Stand-in for the HyBid SDK's advertising id holder (an SDK piece that can't be had) that
// app.consent.UserConsentStore's consent role reads: no id is known here (the store looks it up in the background,
// dispatch.DispatchRunnable kind 19), and a failed lookup is only noted.
package app.adid;

public final class AdvertisingIdHolder {
    private static final AdvertisingIdHolder INSTANCE = new AdvertisingIdHolder();

    public String advertisingId;

    public static AdvertisingIdHolder getInstance() {
        return INSTANCE;
    }

    public static void onLookupFailed() {
        android.util.Log.w("AdvertisingIdHolder", "advertising id lookup failed");
    }
}
