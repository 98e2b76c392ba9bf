// Stand-in for a media library's analytics collector (a library internal under a short package that can't be had):
// the event hand-over and the listener buffer app.dispatch6.DispatchRunnable's kind 1 flushes; no listener is kept.
package metrics;

import android.os.SystemClock;

public class MetricsSink {
    public final Buffer buffer = new Buffer();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void getSession(long eventTime, int eventType, SessionIdProvider event) {
    }

    public static class Buffer {
        public void flush() {
        }
    }
}
