/*
 * Static snapshot of the latest adaptation figures, written by AdaptiveBroadcaster and readable
 * from any thread through volatile fields.
 */
package app.bitrate;

import android.os.SystemClock;

public final class BroadcastStats {
    public static volatile int targetFps;
    public static volatile int sentFps;
    public static volatile int bitrateKbps;
    public static volatile int sentKbps;
    public static volatile int reportedFps;
    public static volatile long updatedAtMs;

    public static int getEstimatedBitrate() {
        long now = SystemClock.elapsedRealtime();
        // Stats older than 4 s read as 0, and before any write updatedAtMs is 0, so the age check
        // is skipped; a positive bitrate wins over the measured send rate.
        if (updatedAtMs > 0 && now - updatedAtMs > 4000) {
            return 0;
        }
        int bitrate = bitrateKbps;
        Integer reported = bitrate > 0 ? bitrate : null;
        return reported != null ? reported : sentKbps;
    }
}
