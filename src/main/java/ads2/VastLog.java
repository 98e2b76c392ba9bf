package ads2;

import android.util.Log;

/**
 * Log lines of the video ad player: a tag and a message, formatted with its arguments when there are
 * any.
 */
public final class VastLog {
    private VastLog() {
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void log(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
