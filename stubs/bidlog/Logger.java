// Stand-in for BidMachine's IAB view log (the SDK can't be had): a tag and a message formatted with its arguments,
// to logcat.
package bidlog;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
