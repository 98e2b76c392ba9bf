/*
 * Derives a frame interval from a clamped target rate, so 60 gives 16666666 ns, rounded up to 17
 * ms. Both last-frame times start unset at Long.MIN_VALUE.
 */
package app.blur2;

import ranges.MathUtils;

public final class FrameTimer {
    public final long frameIntervalNanos;
    public final long frameIntervalMillis;
    public long lastFrameNanos;
    public long lastPresentNanos;


    public FrameTimer(int targetFps) {
        this.frameIntervalNanos = 1000000000L / MathUtils.clamp(targetFps, 1, 120);
        this.frameIntervalMillis = (this.frameIntervalNanos + 999999) / 1000000;
        this.lastFrameNanos = Long.MIN_VALUE;
        this.lastPresentNanos = Long.MIN_VALUE;
    }
}
