package stats;

/**
 * One measuring window of a running stream (the recorder's sampler hands one every three seconds):
 * what was sent and what still waits in the send buffer. app.bitrate.AdaptiveBroadcaster adapts the
 * bitrate and frame rate from it.
 */
public final class RecordingSegment {
    /** Length of the window in ms; elapsedMs stands in when it is not known (0). */
    public long intervalMs;
    public long elapsedMs;
    /** Frames sent in the window. */
    public int sentFrames;
    /** Bits per second sent. */
    public int bps;
    /** Bytes and frames waiting in the send buffer. */
    public long bufferedBytes;
    public int bufferedFrames;
}
