package player.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.error.StreamError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamStatusTest {

    @Test
    public void waitForStateReturnsOnceAnotherThreadSetsTheTarget() throws Exception {
        StreamStatus status = new StreamStatus(1, null);
        Thread setter = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            status.setState(2);
        });
        setter.start();
        assertEquals(2, status.waitForState(2));
        setter.join();
        // Idle ends any wait at once, whatever the target.
        status.setState(0);
        assertEquals(0, status.waitForState(3));
    }

    @Test
    public void snapshotIsCopiedAndTakenOnce() {
        StreamError error = new StreamError("encoder failed");
        StreamStatus status = new StreamStatus(3, error);
        assertNotSame(error, status.peekSnapshot());
        assertTrue(status.toString().startsWith("state                     : RUNNING"));
        assertEquals("encoder failed", status.takeSnapshot().message);
        assertNull(status.takeSnapshot());
        // A copy keeps only the state.
        StreamStatus copy = new StreamStatus(new StreamStatus(3, error));
        assertTrue(copy.isBuffering());
        assertNull(copy.peekSnapshot());
    }
}
