package ads2;

import android.util.Log;

/**
 * Debug log lines of the video ad player's surface: a tag and a message with its arguments.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message, Object... args) {
        Log.d(tag, VastLog.format(message, args));
    }
}
