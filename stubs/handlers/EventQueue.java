// Stand-in for a media3 listener set under a project name (bundled in an ad SDK, not served): queueEvent keeps the
// events queued, sendEvent the last one sent (no listener is added here to hand them to).
package handlers;

import java.util.ArrayList;
import java.util.List;

public class EventQueue {
    public final List<Object> queued = new ArrayList<>();

    public void queueEvent(int eventId, Object event) {
        queued.add(event);
    }

    public Object lastSent;

    public void sendEvent(int eventId, Object event) {
        lastSent = event;
    }
}
