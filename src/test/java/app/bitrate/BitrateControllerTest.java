package app.bitrate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitrateControllerTest {
    private static final int MIN = 146000;
    private static final int MAX = 2_000_000;

    /** Bytes that hold the given seconds of data at the given bitrate. */
    private static long bufferBytes(double seconds, int bps) {
        return (long) (seconds * bps / 8);
    }

    @Test
    public void congestionCutsBy30PercentAndFloorsAtMinimum() {
        BitrateController controller = new BitrateController(MIN, MAX);
        // 3 s of data waiting in the send buffer: cut 2,000,000 to 1,400,000.
        assertEquals(1_400_000, controller.update(MAX / 8, bufferBytes(3, MAX), false));
        assertEquals(1_400_000, controller.currentBps);
        // An encoder drop also counts as congestion, whatever the buffer.
        assertEquals(979_999, controller.update(MAX / 8, 0, true)); // 1,400,000 * 0.7, truncated
        int last = -1;
        for (int i = 0; i < 20; i++) {
            int next = controller.update(MAX / 8, 0, true);
            if (next > 0) last = next;
        }
        assertEquals(MIN, last);
        assertEquals(MIN, controller.currentBps);
    }

    @Test
    public void noChangeAtMaximumGivesMinusOne() {
        BitrateController controller = new BitrateController(MIN, MAX);
        // An empty buffer asks for more, but the rate is already at the maximum.
        assertEquals(-1, controller.update(MAX / 8, 0, false));
        assertEquals(MAX, controller.currentBps);
    }

    @Test
    public void recoveryWaitsForCooldownAndStaysBelowTheFailedRate() {
        BitrateController controller = new BitrateController(MIN, MAX);
        controller.update(MAX / 8, bufferBytes(3, MAX), false);
        // Three quiet updates only count down the cooldown.
        for (int i = 0; i < 3; i++) {
            assertEquals(-1, controller.update(MAX / 8, 0, false));
        }
        // Then +10% of the maximum, held under 85% of the rate that failed (1,700,000).
        assertEquals(1_600_000, controller.update(MAX / 8, 0, false));
        assertEquals(1_700_000, controller.update(MAX / 8, 0, false));
        assertEquals(-1, controller.update(MAX / 8, 0, false));
    }

    @Test
    public void resetClampsAndClearsHistory() {
        BitrateController controller = new BitrateController(MIN, MAX);
        controller.update(MAX / 8, bufferBytes(3, MAX), false);
        controller.reset(5_000_000);
        assertEquals(MAX, controller.currentBps);
        assertEquals(0, controller.cooldown);
        assertEquals(0, controller.lastDecreaseBps);
    }
}
