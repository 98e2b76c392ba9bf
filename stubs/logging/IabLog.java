// Stand-in for BidMachine's IAB log (the SDK can't be had): its debug and error lines, to logcat.
package logging;

import android.util.Log;

public final class IabLog {
    private IabLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
