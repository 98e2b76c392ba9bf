/*
 * Turns throughput and send-buffer samples into a target bitrate in bps kept within minBps and
 * maxBps. Each update smooths throughput, cuts by 30% when more than two seconds of data are
 * queued, and climbs in steps after a cooldown, remembering recent cuts so recovery stays below
 * them. reset clears that history before reuse.
 */
package app.bitrate;

import androidx.core.math.MathUtils;

public final class BitrateController {
    public int minBps;
    public int maxBps;
    public int currentBps;
    public double smoothedBps;
    public int cooldown;
    public int updateCount;
    public int lastDecreaseBps;
    public int decreaseStreak;
    public int stableCount;

    public BitrateController(int minBps, int maxBps) {
        this.minBps = minBps;
        this.maxBps = maxBps;
        this.currentBps = maxBps;
    }

    public final int update(long bytesPerSec, long sendBufferBytes, boolean encoderDropped) {
        // The multiply and divide by 1000 cancel, so this is bytes times 8; smoothing weights old
        // and new equally, and the first sample is taken as is.
        double rawBps = bytesPerSec * 8.0 * 1000.0 / 1000L;
        double smoothed = smoothedBps <= 0 ? rawBps : smoothedBps * 0.5 + rawBps * 0.5;
        smoothedBps = smoothed;
        updateCount++;

        // Buffer bytes → seconds of buffered data at the current bitrate
        double bufferSeconds = currentBps > 0
            ? (sendBufferBytes * 8.0) / currentBps
            : 0.0;

        // Throughput clearly below the target means the link is the limit
        boolean bandwidthLimited = updateCount > 3 && smoothed > 0 && currentBps > 0 &&
            smoothed < currentBps * 0.85;

        // Decision based on buffer level or encoder drops
        boolean shouldDecrease = bufferSeconds > 2.0 || encoderDropped;
        boolean shouldIncrease = bufferSeconds < 0.5 && !encoderDropped;

        int newBitrate = currentBps;

        if (shouldDecrease) {
            // E.g. 2000000 bps drops to 1400000; if throughput is the limit and smoothed is
            // 1500000, the cap of 1275000 wins.
            newBitrate = (int) (currentBps * 0.7);
            // When bandwidth-limited, cap to the measured throughput
            int bwTarget = (int) (smoothed * 0.85);
            if (bandwidthLimited && bwTarget > 0) {
                newBitrate = Math.min(newBitrate, bwTarget);
            }
            // A cut within 60 stable updates of the previous one lengthens the cooldown: 3, 6, 12,
            // then at most 24 updates.
            if (lastDecreaseBps > 0 && stableCount < 60) {
                decreaseStreak++;
            } else {
                decreaseStreak = 0;
            }
            lastDecreaseBps = currentBps;
            stableCount = 0;
            cooldown = 3 << (decreaseStreak > 3 ? 3 : decreaseStreak);
        } else {
            stableCount++;
            // After 90 updates without a cut, the recovery ceiling is lifted.
            if (lastDecreaseBps > 0 && stableCount >= 90) {
                lastDecreaseBps = 0;
                decreaseStreak = 0;
            }
        }

        if (!shouldDecrease && shouldIncrease) {
            if (cooldown > 0) {
                cooldown--;
            } else {
                int step = (int) (maxBps * 0.10);
                if (lastDecreaseBps <= 0) {
                    newBitrate = currentBps + step;
                } else {
                    // After a cut, recovery stops at 85% of the pre-cut rate, then probes by 5% of
                    // maxBps on every tenth stable update.
                    int recoveryCeiling = (int) (lastDecreaseBps * 0.85);
                    if (currentBps < recoveryCeiling) {
                        newBitrate = Math.min(currentBps + step, recoveryCeiling);
                    } else {
                        newBitrate = (stableCount % 10 == 0)
                            ? currentBps + (int) (maxBps * 0.05)
                            : currentBps;
                    }
                }
            }
        }

        newBitrate = MathUtils.clamp(newBitrate, minBps, maxBps);
        // Changes under 5% are suppressed and return -1 unless the new value sits on a limit, e.g.
        // 2000000 to 2050000 applies only if 2050000 is maxBps.
        double delta = (double) Math.abs(newBitrate - currentBps) / (currentBps < 1 ? 1 : currentBps);
        boolean atLimit = newBitrate != currentBps &&
            (newBitrate == minBps || newBitrate == maxBps);
        if (delta >= 0.05 || atLimit) {
            currentBps = newBitrate;
            return newBitrate;
        }
        return -1;
    }

    public final void reset(int bitrateBps) {
        currentBps = MathUtils.clamp(bitrateBps, minBps, maxBps);
        smoothedBps = 0;
        cooldown = 0;
        updateCount = 0;
        lastDecreaseBps = 0;
        decreaseStreak = 0;
        stableCount = 0;
    }
}
