/*
 * Detects a lasting low frame rate. Each onFrame call counts into a window of at least one second,
 * and when the measured rate stays under the threshold for five seconds the call returns true
 * once. Long.MIN_VALUE in the time fields means not yet started.
 */
package app.blur2;

import ranges.MathUtils;

public final class FrameRateMonitor {
    public final float lowRateThreshold;
    public int frameCount;
    public long windowStart;
    public long lowRateSince;
    public boolean lowRateActive;


    public FrameRateMonitor(int targetFps) {
        // The threshold is 0.8 times the clamped target, so a target of 60 gives 48 fps.
        this.lowRateThreshold = MathUtils.clamp(targetFps, 1, 120) * 0.8f;
        this.windowStart = Long.MIN_VALUE;
        this.lowRateSince = Long.MIN_VALUE;
    }

    public final boolean onFrame(long nowMs) {
        long windowStart = this.windowStart;
        boolean triggered = false;
        if (windowStart == Long.MIN_VALUE) {
            this.windowStart = nowMs;
            this.frameCount = 0;
        } else {
            long elapsedMs = nowMs - windowStart;
            if (elapsedMs >= 1000) {
                float fps = (this.frameCount * 1000.0f) / elapsedMs;
                this.windowStart = nowMs;
                this.frameCount = 0;
                if (fps < this.lowRateThreshold) {
                    if (this.lowRateSince == Long.MIN_VALUE) {
                        // The slow stretch is dated from the start of the first slow window, not
                        // from now.
                        this.lowRateSince = windowStart;
                    }
                    // Fires only on the change to active; later slow windows return false until a
                    // fast window clears lowRateActive.
                    if (!this.lowRateActive && nowMs - this.lowRateSince >= 5000) {
                        this.lowRateActive = true;
                        triggered = true;
                    } else {
                        triggered = false;
                    }
                } else {
                    this.lowRateSince = Long.MIN_VALUE;
                    this.lowRateActive = false;
                    triggered = false;
                }
            } else {
                triggered = false;
            }
        }
        this.frameCount++;
        return triggered;
    }
}
