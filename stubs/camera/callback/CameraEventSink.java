// Stand-in for CameraView's logger under its compiled copy's name (internal to the library): a line per event to the
// Android log at debug level.
package camera.callback;

import android.util.Log;

import java.util.Arrays;

public class CameraEventSink {
    public final String tag;

    public CameraEventSink(String tag) {
        this.tag = tag;
    }

    public void log(int level, Object... data) {
        Log.d(tag, Arrays.toString(data));
    }
}
