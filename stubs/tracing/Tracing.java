// Stand-in for PerfMark's task tracing under the app's merged name (io.perfmark is not in the build): no trace
// is recorded; the task closes at once.
package tracing;

import java.io.Closeable;

public final class Tracing {
    public static final Closeable NOOP_TASK = () -> {
    };

    private Tracing() {
    }

    public static void traceTask() {
    }
}
