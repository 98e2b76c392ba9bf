// Stand-in for the VAST SDK's tagged logger: writes to the Android log.
package logging;

public final class TagLogger {
    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
