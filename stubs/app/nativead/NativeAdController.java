// Stand-in for the ad SDK's native ad controller (the SDK can't be had): the event source that
// nativead.PlayerTimerTask reports a playback timeout to, and what app.nativead.NativeLoadCallback fills in: the
// loaded assets and images, its request and context, and the handler errors are reported with. No native ad loads
// here, so nothing listens and no asset is fetched.
package app.nativead;

import android.content.Context;

import app.ad.AdEvent2;
import app.ads.callbacks.MultiRoleHandler;
import io.bidmachine.AdRequest;
import io.bidmachine.ImageDataImpl;

public class NativeAdController {
    public final EventSource eventSource = new EventSource();
    public NativeAdAssets assets;
    public ImageDataImpl icon;
    public ImageDataImpl mainImage;
    public MultiRoleHandler handler;
    public AdRequest adRequest;
    public Context applicationContext;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Fetches the images of assets not yet ready: no ad network serves them here, so nothing is fetched. */
    public static void loadAssets(NativeAdController ad, Context context, NativeAdAssets assets) {
    }

    /** Refreshes the ad (app.tasks3.SwitchableRunnable kind 5): no ad network serves one here, so nothing changes. */
    public static void refresh(NativeAdController ad) {
    }

    public static class EventSource {
        public void send(AdEvent2 event) {
        }
    }
}
