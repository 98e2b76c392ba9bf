// Stand-in for the VAST ad SDK's logger (the SDK can't be had): a debug line.
package adlog;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
