package app.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import broadcast.StreamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamerTaskTest {

    @Test
    public void watchdogKeepsAFreshCaptureAndStopsOneStalledPastEightSeconds() {
        MediaProjectionSource source = new MediaProjectionSource(null, RuntimeEnvironment.getApplication(), new StreamConfig(), 1);
        source.handler = new Handler(Looper.getMainLooper());
        source.status.setState(3);
        source.hasOutput = true;
        source.lastOutputTime = SystemClock.elapsedRealtime() - 7_000;
        new StreamerTask(source, 4).run();
        assertTrue(source.status.isLive());

        // Without a projection there is nothing to rebuild, so a stall fails at once.
        source.lastOutputTime = SystemClock.elapsedRealtime() - 9_000;
        new StreamerTask(source, 4).run();
        assertFalse(source.status.isLive());
        assertFalse(source.recoveryAttempted);
    }
}
