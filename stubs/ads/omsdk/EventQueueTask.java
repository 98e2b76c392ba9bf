// Stand-in for the OM SDK's VAST event queue step (the SDK can't be had) that ads.omsdk.AdSessionTask posts with a
// session and its events; no measurement session runs here, so it records nothing.
package ads.omsdk;

import java.util.List;

public final class EventQueueTask implements Runnable {
    public final AdSession2 session;
    public final List events;
    public final int kind;

    public EventQueueTask(AdSession2 session, List events, int kind) {
        this.session = session;
        this.events = events;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
