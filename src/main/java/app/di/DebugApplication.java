/*
 * Abstract Application subclass adding a fixed LOG_LEVEL and a helper that sends a message to
 * Log.d, with a null message printed as "null".
 */
package app.di;

import android.util.Log;

import com.dalnetix.lily.live.Application;

public abstract class DebugApplication extends Application {

    public static final int LOG_LEVEL;

    static {
        LOG_LEVEL = 0;
    }

    public static void logDebug(String message) {
        Log.d("", String.valueOf(message));
    }
}
