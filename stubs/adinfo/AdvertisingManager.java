// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// calls once the advertising id is read: no SDK listens here, so it does nothing.
package adinfo;

public final class AdvertisingManager {
    private AdvertisingManager() {
    }

    public static void onInfoUpdated() {
    }
}
