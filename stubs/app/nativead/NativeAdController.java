// Stand-in for the ad SDK's native ad controller (the SDK can't be had): the event source that
// nativead.PlayerTimerTask reports a playback timeout to. No native ad loads here, so nothing listens.
package app.nativead;

import app.ad.AdEvent2;

public class NativeAdController {
    public final EventSource eventSource = new EventSource();

    public static class EventSource {
        public void send(AdEvent2 event) {
        }
    }
}
