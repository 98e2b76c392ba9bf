package metrics;

/**
 * Hands the timing and sizes of each finished HttpClient2 request (not served from a cache) to the
 * listener, when one is set. Sizes are -1 where unknown.
 */
public final class NetworkMetrics {
    public interface Listener {
        void onRequest(long elapsedMs, long requestBodySize, long responseBodySize);
    }

    public static volatile Listener listener;

    private NetworkMetrics() {
    }

    public static void recordMetrics(long elapsedMs, long requestBodySize, long responseBodySize) {
        Listener current = listener;
        if (current != null) {
            current.onRequest(elapsedMs, requestBodySize, responseBodySize);
        }
    }
}
