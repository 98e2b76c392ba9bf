package app.recording;

import java.util.ArrayList;
import java.util.List;

import stats.RecordingSegment;

/**
 * The send statistics of a running stream that the bitrate sampler (ads.DispatchRunnable's default kind) turns
 * into a stats.RecordingSegment every few seconds and hands to its listeners (app.bitrate.AdaptiveBroadcaster).
 * The sender fills it under lock: one sample per packet sent in the window (its size in bytes), the key frames
 * among them, the send-buffer events; counts are frames (0 key frames, 1 waiting in the buffer, 2 sent since the
 * start), sums bytes (0 sent since the start, 1 waiting in the buffer), maxes the largest packet and buffer seen.
 */
public final class RecordingState {
    public final Object lock = new Object();
    public final List<Long> samples = new ArrayList<>();
    public final List<Long> keyframes = new ArrayList<>();
    public final List<Object> events = new ArrayList<>();
    public final int[] counts = new int[3];
    public final long[] sums = new long[2];
    public final long[] maxes = new long[2];
    public final List<RecordingSegment> segments = new ArrayList<>();
    public final ArrayList<Object> listeners = new ArrayList<>();
    public volatile boolean sleeping;
    public boolean running = true;
    public long lastSegmentMs;

    /**
     * The window from windowStartMs to now: frames sent since the count was startCount, the bit rate of the bytes
     * sent, what waits in the buffer. Null when the window has no length yet.
     */
    public static RecordingSegment buildSegment(RecordingState state, long windowStartMs, int startCount, long elapsedMs) {
        long now = System.currentTimeMillis();
        long intervalMs = now - windowStartMs;
        if (intervalMs <= 0) {
            return null;
        }
        RecordingSegment segment = new RecordingSegment();
        segment.intervalMs = intervalMs;
        segment.elapsedMs = elapsedMs;
        segment.sentFrames = state.counts[2] - startCount;
        long bytes = 0;
        for (Long size : state.samples) {
            bytes += size;
        }
        segment.bps = (int) (bytes * 8 * 1000 / intervalMs);
        segment.bufferedBytes = state.sums[1];
        segment.bufferedFrames = state.counts[1];
        state.lastSegmentMs = now;
        return segment;
    }
}
