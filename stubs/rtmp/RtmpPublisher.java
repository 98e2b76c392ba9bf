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

    /** Its send loop's state (app.dispatch4.DispatchRunnable kind 14): the frames queued to send, the FLV sequence
     * headers kept, the frames sent, the thread sending, and whether a reset waits (set on a reconnect, kind 13). */
    public final java.util.concurrent.LinkedBlockingQueue<Object> frameQueue = new java.util.concurrent.LinkedBlockingQueue<>();
    public Object videoSequenceHeader;
    public Object audioSequenceHeader;
    public final java.util.List<Object> sentFrames = new java.util.ArrayList<>();
    public Thread worker;
    public boolean resetPending;
    /** The encoder feeding it, which resends its header and metadata after a reconnect. */
    public final Encoder encoder = new Encoder();

    public static class Encoder {
        public final State state = new State();
        public boolean metadataSent;

        public static class State {
            public boolean headerSent;
        }
    }

    /** Sends a frame on the connection; with none open (nothing connects here) it is only counted. */
    public void sendFrame(Object frame) {
        sentFrames.add(frame);
    }
}
