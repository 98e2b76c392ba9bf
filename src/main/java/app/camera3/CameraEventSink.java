/*
 * Joins varargs into one space-separated message and writes it to Android's Log once per
 * registered logger, at verbose, info, warn or error for levels 0 to 3. The static logLevel of 3
 * gates each call: log(2, ...) returns null and writes nothing, while log(3, "open", 5) writes
 * "open 5" through Log.e and returns it. A level above 3 passes the gate and returns the message,
 * but no branch writes it.
 */
package app.camera3;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraEventSink {
    public static final int logLevel;
    public static final CopyOnWriteArraySet<ActivityCameraLiveBinding> loggers = new CopyOnWriteArraySet<>();
    public String tag;

    static {
        logLevel = 3;
        loggers.add(new ActivityCameraLiveBinding());
    }

    public static CameraEventSink withTag(String tag) {
        CameraEventSink sink = new CameraEventSink();
        sink.tag = tag;
        return sink;
    }

    public final String log(int level, Object... parts) {
        Throwable throwable = null;
        // An empty loggers set also returns null, so the return value does not tell a gated call
        // from one with no loggers.
        if (logLevel > level || loggers.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // The last throwable among the parts is attached to the log call
            if (part instanceof Throwable) {
                throwable = (Throwable) part;
            }
            // A Throwable is both passed as the log's throwable and appended as text. Null parts
            // become "null", and trim drops the trailing space.
            sb.append(String.valueOf(part));
            sb.append(" ");
        }
        String message = sb.toString().trim();
        for (ActivityCameraLiveBinding next : loggers) {
            String logTag = this.tag;
            next.getClass();
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            continue;
                        } else {
                            Log.e(logTag, message, throwable);
                        }
                    } else {
                        Log.w(logTag, message, throwable);
                    }
                } else {
                    Log.i(logTag, message, throwable);
                }
            } else {
                Log.v(logTag, message, throwable);
            }
        }
        return message;
    }
}
