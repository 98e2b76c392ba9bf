// Stand-in for an RTMP publishing library's publisher (the library can't be had): the connection state that its
// reconnecting listener (app.live.dialog.SwitchingListener) reads and counts. Nothing connects or sends here.
package rtmp;

import java.util.concurrent.atomic.AtomicBoolean;

public class RtmpPublisher {
    /** The listener the publisher's owner gave, told of the connection's outcome. */
    public Object connectionListener;
    /** The server URL, with the stream key; null once stopped. */
    public String url;
    /** The open connection, or null. */
    public Object connection;
    public boolean connected;
    public int reconnectAttempts;
    public int maxReconnectAttempts;
    /** Set while one reconnect runs, so no second one starts. */
    public final AtomicBoolean reconnecting = new AtomicBoolean(false);

    /** Connects to the server URL again (runnables.TaggedRunnable's reconnect); nothing connects here, so it fails. */
    public boolean connect(String url) {
        return false;
    }
}
