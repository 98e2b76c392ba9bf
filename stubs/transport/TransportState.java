// Stand-in for grpc-okhttp's client stream state under the app's merged name (its members are package-private
// in the library): the lock a stream starts under and the start step, which sends nothing here.
package transport;

import feed.FeedTab;

public class TransportState {
    public final Object lock = new Object();

    public static void start(TransportState state, FeedTab headers, String path) {
    }
}
