// Stand-in for a media library's analytics event (a library internal under a short package that can't be had):
// built with its kind and handed to metrics.MetricsSink.
package metrics;

public class SessionIdProvider {
    public final int kind;

    public SessionIdProvider(int kind) {
        this.kind = kind;
    }
}
