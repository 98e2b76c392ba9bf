package app.bitrate;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastStatsTest {
    @After
    public void clear() {
        BroadcastStats.bitrateKbps = 0;
        BroadcastStats.sentKbps = 0;
        BroadcastStats.updatedAtMs = 0;
    }

    @Test
    public void estimatedBitratePrefersControllerThenSentAndExpiresAfterFourSeconds() {
        BroadcastStats.sentKbps = 1800;
        BroadcastStats.bitrateKbps = 2500;
        BroadcastStats.updatedAtMs = SystemClock.elapsedRealtime();
        assertEquals(2500, BroadcastStats.getEstimatedBitrate());

        BroadcastStats.bitrateKbps = 0;
        assertEquals(1800, BroadcastStats.getEstimatedBitrate());

        SystemClock.sleep(4001);
        assertEquals(0, BroadcastStats.getEstimatedBitrate());
    }
}
