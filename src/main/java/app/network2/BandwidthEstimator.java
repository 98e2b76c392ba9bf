/*
 * Keeps a process-wide running average of measured bitrate and maps it to a quality level from 1
 * to 4, with 5 meaning not yet classified. getInstance lazily creates the single instance with
 * double-checked locking on the volatile field. addSample is synchronized so the average, count
 * and level update together.
 */
package app.network2;

public final class BandwidthEstimator {
    public static volatile BandwidthEstimator instance = null;
    public int quality;
    public int averageBitrate;
    public int sampleCount;
    public static BandwidthEstimator getInstance() {
        if (instance == null) {
            synchronized (BandwidthEstimator.class) {
                if (instance == null) {
                    BandwidthEstimator estimator = new BandwidthEstimator();
                    estimator.quality = 5;
                    estimator.averageBitrate = 0;
                    estimator.sampleCount = 0;
                    instance = estimator;
                }
            }
        }
        return instance;
    }
    public synchronized void addSample(long bytes, long latency) {
        // Zero latency would divide by zero, and samples under 20000 bytes are ignored.
        if (latency != 0 && bytes >= 20 * 1000L) {
            // Bytes over latency times 8; 40000 bytes with latency 400 gives 100 * 8 = 800.
            double bitrate = ((bytes * 1.0) / latency) * 8.0;
            if (bitrate < 10) {
                return;
            }
            int avr = averageBitrate;
            int count = sampleCount;
            // Incremental mean: an average of 600 over 2 samples plus a new 900 gives (1200 + 900)
            // / 3 = 700, truncated to int.
            averageBitrate = (int) ((avr * count + bitrate) / (count + 1));
            sampleCount = count + 1;

            // Reclassify after five samples, or after two while quality is still 5
            if (sampleCount == 5 || (quality == 5 && sampleCount == 2)) {
                // An average of 700 falls in [550, 2000) and yields quality 3.
                if (averageBitrate <= 0) {
                    quality = 5;
                } else if (averageBitrate < 150) {
                    quality = 1;
                } else if (averageBitrate < 550) {
                    quality = 2;
                } else if (averageBitrate < 2000) {
                    quality = 3;
                } else if (averageBitrate >= 2000) {
                    quality = 4;
                }

                // After the fifth sample the average and count restart, so the next level reflects
                // only the next five samples; the level itself is kept.
                if (sampleCount == 5) {
                    averageBitrate = 0;
                    sampleCount = 0;
                }
            }
        }
    }
    public BandwidthEstimator() {}
    public BandwidthEstimator(int quality, int averageBitrate, int sampleCount) {
        this.quality = quality;
        this.averageBitrate = averageBitrate;
        this.sampleCount = sampleCount;
    }
}
