package android.support.v4.media.session;

import android.content.Context;
import android.util.Log;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Stand-in for a shortened (obfuscated) logging class that the streaming code calls under this
 * support-library name. Its callers pass only a log tag (the message texts were stripped), so each
 * method writes one line under that tag, at the level the method stands for. C is Hilt's
 * FragmentGetContextFix.isFragmentGetContextFixDisabled, handing on to the real one.
 */
public final class b_2 {
    private b_2() {
    }

    /** Debug line. */
    public static void P(String tag) {
        Log.d(tag, "event");
    }

    /** Verbose line. */
    public static void q(String tag) {
        Log.v(tag, "event");
    }

    /** Warning line. */
    public static void s(String tag) {
        Log.w(tag, "event");
    }

    /** Warning line with the value it concerns. */
    public static void u(String tag, Object value) {
        Log.w(tag, String.valueOf(value));
    }

    /** Error line with the failure. */
    public static void t(String tag, Throwable error) {
        Log.e(tag, "error", error);
    }

    /** Info line. */
    public static void v(String tag) {
        Log.i(tag, "event");
    }

    /** Whether Hilt's fragment getContext() fix is disabled for this app (the Hilt fragments ask). */
    public static boolean C(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    /** The OneDT/Ignite service's version, read from the JSON the service reports (dispatch3.MultiTaskRunnable kind 9). */
    public static version.ServiceVersion c(org.json.JSONObject json) {
        return new version.ServiceVersion(json.optInt("major", 4), json.optString("name", ""), true);
    }

    /** The error details a failed Ignite bind reports (io.sentry.metrics.c_2 kind 13): its type and the failure. */
    public static String j(Throwable error, Object type) {
        return type + ": " + error;
    }

    /** Compose's StateFlow.collectAsState() (compiled callers pass the composer): hands on to the real one. */
    public static <T> androidx.compose.runtime.State<T> p(kotlinx.coroutines.flow.StateFlow<? extends T> flow,
            androidx.compose.runtime.Composer composer) {
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }
}
