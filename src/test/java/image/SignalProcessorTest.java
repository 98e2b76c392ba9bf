package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.camera3.RenlaRixMrecListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import sdk.ErrorReporter;

public class SignalProcessorTest {
    @After
    public void clear() {
        ErrorReporter.signalClient = null;
    }

    @Test
    public void signalWithAZoneIdAndAccessLevelIsFetched() {
        RenlaRixMrecListener client = new RenlaRixMrecListener();
        ErrorReporter.signalClient = client;
        List<Exception> errors = new ArrayList<>();
        new SignalProcessor().processSignal("{\"zone_id\":\"4\",\"access_level\":\"open\"}", errors::add);
        assertEquals(0, errors.size());
        assertNotNull(client.pending);
    }
}
