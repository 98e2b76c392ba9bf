package app.bitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import broadcast.StreamConfig;
import broadcast.VideoSourceControl;
import config.BaseConfig;
import player.state.StreamStatus;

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

    @Test
    public void broadcasterForwardsToItsDelegateAndClearsReportedFpsOnFinish() {
        StreamStatus status = new StreamStatus();
        AdaptiveBroadcaster broadcaster = new AdaptiveBroadcaster(new VideoSourceControl() {
            public BaseConfig getVideoSourceConfig() { return null; }
            public StreamStatus getBroadcasterStatus() { return status; }
            public StreamStatus startBroadcast(StreamConfig config) { return status; }
            public StreamStatus stopBroadcast() { return status; }
            public StreamStatus finishBroadcast() { return status; }
        });
        StreamConfig config = new StreamConfig();
        assertSame(status, broadcaster.startBroadcast(config));
        assertTrue(config.callbacks.listeners.contains(broadcaster));
        BroadcastStats.reportedFps = 25;
        assertSame(status, broadcaster.finishBroadcast());
        assertEquals(0, BroadcastStats.reportedFps);
    }
}
