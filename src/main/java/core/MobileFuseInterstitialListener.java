package core;

import android.util.Log;

/**
 * The logger behind app.logging.LogUtil: writes each line to the Android log at the priority it
 * was made with (3 is Log.DEBUG).
 */
public final class MobileFuseInterstitialListener {
    private static final String TAG = "LogUtil";

    public final int priority;

    public MobileFuseInterstitialListener(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, TAG, message);
    }

    /** Without arguments the message is written as it is; with them, as a String.format pattern. */
    public void logFormatted(String message, Object... args) {
        log(args == null || args.length == 0 ? message : String.format(message, args));
    }
}
