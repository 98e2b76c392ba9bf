// Stand-in for HyBid's reporting controller (the SDK can't be had): the steps that dispatch2.DispatchRunnable kinds
// 27 and 28 hand an event and a tracker to; it keeps what it was given, as no report is sent here.
package net.pubnative.lite.sdk.analytics;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

public class ReportingController {
    public final List<ReportingEvent> events = new ArrayList<>();
    public final List<ReportingTracker> trackers = new ArrayList<>();

    public static void b(ReportingController controller, ReportingEvent event) {
        synchronized (controller.events) {
            controller.events.add(event);
        }
    }

    public static void a(ReportingController controller, ReportingTracker tracker) {
        synchronized (controller.trackers) {
            controller.trackers.add(tracker);
        }
    }
}
