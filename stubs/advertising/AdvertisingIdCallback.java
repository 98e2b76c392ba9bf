// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// implements: the advertising id as the provider reads it.
package advertising;

public interface AdvertisingIdCallback {
    void onAdvertisingIdLoaded(Boolean limitTracking, String advertisingId);
}
