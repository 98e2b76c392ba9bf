package logging;

/**
 * Log helpers of the streaming engine: the readable name of a StreamStatus state.
 */
public final class Logger2 {

    private static final String[] STATE_NAMES = {"IDLE", "STARTING", "READY", "RUNNING", "STOPPING", "FINISHED"};

    private Logger2() {
    }

    /** Name of a StreamStatus state (0 idle .. 5 finished), "UNKNOWN" for any other value. */
    public static String stateName(int state) {
        return state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "UNKNOWN";
    }

    /** A debug line of the ad runtime. */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** A debug line of the ad runtime, with the failure behind it when there is one. */
    public static void d(String tag, String message, Throwable t) {
        android.util.Log.d(tag, message, t);
    }

    /** A debug line of the ad runtime (its video ads' name for {@link #d(String, String)}). */
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** An error line of the ad runtime, with the failure behind it when there is one. */
    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }

    /** An error line of the ad runtime for a failure caught and swallowed (the SDK tasks' one-argument form). */
    public static void error(Throwable t) {
        android.util.Log.e("Logger2", "error", t);
    }

    /** A warning of the ad runtime, with the failure behind it when there is one. */
    public static void w(String tag, String message, Throwable t) {
        android.util.Log.w(tag, message, t);
    }

    /** Logs a failure that an ad measurement task caught and swallowed. */
    public static void log(Throwable t) {
        android.util.Log.w("Logger2", t);
    }

    /** A debug line under the tag given (a consent message of the mediation SDK). */
    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** Where the ad runtime reports a failure it caught (the native ad's asset load: app.nativead.NativeLoadCallback). */
    public static final ErrorReporter errorReporter = new ErrorReporter();

    /** Logs a caught failure with the object it happened on. */
    public static final class ErrorReporter {
        public void report(Object source, Throwable t) {
            android.util.Log.e("Logger2", String.valueOf(source), t);
        }
    }

    /** The ad SDK's logger instance (ads.omsdk.SdkVersionProvider's {@code logger.e}). */
    public static final Logger2 logger = new Logger2();

    /** An error line of the ad runtime. */
    public void e(String message) {
        android.util.Log.e("Logger2", message);
    }

    /**
     * The object reached from {@code target} by following the named fields in order (the GAM adapters read an ad's
     * paid value this way); null when a field on the way is missing or holds null.
     */
    public static Object readPath(String[] fieldNames, Object target) throws IllegalAccessException {
        Object current = target;
        for (String name : fieldNames) {
            if (current == null) return null;
            current = readField(current, current.getClass(), name);
        }
        return current;
    }

    /** The value of the field {@code name} declared by {@code type} or a superclass of it on {@code target}; null when none is. */
    public static Object readField(Object target, Class<?> type, String name) throws IllegalAccessException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
