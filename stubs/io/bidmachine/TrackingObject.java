// Stand-in for the BidMachine SDK's tracking object (the SDK can't be had): the start time of each event type that a
// request (io.bidmachine.AdRequestLoadTask) starts; nothing is sent.
package io.bidmachine;

import java.util.EnumMap;
import java.util.Map;

public class TrackingObject {
    public final Map<TrackEventType, Long> started = new EnumMap<>(TrackEventType.class);

    public void eventStart(TrackEventType type) {
        started.put(type, System.currentTimeMillis());
    }

    /** The same, with the event's extra parameters (none are kept). */
    public void eventStart(TrackEventType type, Object params) {
        eventStart(type);
    }
}
