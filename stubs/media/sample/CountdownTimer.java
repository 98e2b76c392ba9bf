// Stand-in for the broadcast SDK's bitrate monitor of a camera stream (it samples the stream's progress every period and
// suggests bitrates to its callback). It samples nothing: it keeps its period and the last progress it was given.
package media.sample;

import bitrate.BitrateCallback;

public class CountdownTimer {
    public final BitrateCallback callback;
    public long periodMs;
    public long progress;

    public CountdownTimer(BitrateCallback callback) {
        this.callback = callback;
    }

    public void start(long periodMs) {
        this.periodMs = periodMs;
    }

    public void start(int periodMs) {
        start((long) periodMs);
    }

    public void setProgress(long position) {
        this.progress = position;
    }
}
