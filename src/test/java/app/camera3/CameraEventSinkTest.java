package app.camera3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraEventSinkTest {

    @Test
    public void onlyErrorsPassAndTheLastThrowableIsAttached() {
        CameraEventSink sink = CameraEventSink.withTag("FpsRangeValidator");
        assertNull(sink.log(2, "dropped"));
        IllegalStateException first = new IllegalStateException("first");
        IllegalStateException last = new IllegalStateException("last");
        String message = sink.log(3, "range", null, first, last);
        assertEquals("range null " + first + " " + last, message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FpsRangeValidator");
        assertEquals(1, logs.size());
        assertEquals(message, logs.get(0).msg);
        assertEquals(last, logs.get(0).throwable);
        // Above error level the message still passes the filter but nothing is logged.
        assertEquals("x", sink.log(4, "x"));
        assertEquals(1, ShadowLog.getLogsForTag("FpsRangeValidator").size());
    }
}
