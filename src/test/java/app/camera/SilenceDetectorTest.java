package app.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SilenceDetectorTest {
    private final byte[] buffer = new byte[64];

    @Test
    public void missingRecorderOrReadErrorAbortsAfterHalfASecond() {
        SilenceDetector detector = new SilenceDetector();
        assertFalse(detector.isSilenceTimedOut(null, buffer, buffer.length));
        SystemClock.sleep(499);
        assertFalse(detector.isSilenceTimedOut(null, buffer, -3));
        SystemClock.sleep(1);
        assertTrue(detector.isSilenceTimedOut(null, buffer, -3));
    }

    @Test
    public void abortWaitsUntilNextCheckTime() {
        SilenceDetector detector = new SilenceDetector();
        detector.nextCheckMs = SystemClock.elapsedRealtime() + 2000;
        detector.isSilenceTimedOut(null, buffer, 0);
        SystemClock.sleep(600);
        assertFalse(detector.isSilenceTimedOut(null, buffer, 0));
        SystemClock.sleep(1400);
        assertTrue(detector.isSilenceTimedOut(null, buffer, 0));
    }
}
