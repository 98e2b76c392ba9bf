// Stand-in for the VAST ad SDK's video ad listener (an SDK piece that can't be had): the ad it reports for and that
// ad's kind (0 a VAST state, 1 a rewarded, 2 an interstitial NextGen ad), as app.dispatch6.DispatchRunnable's kind 0
// reads them once a video ad has loaded; its statics are the SDK's debug log (off unless enabled), to the Android log,
// its state update (sets the flow's value and logs why), and its protobuf value of a plain value (a string, number
// or boolean; null for anything else). onAdLoadFailed is the failed load that app.events.EventRunnable kind 16 and
// MultiCallback report (logged only: no ad is ever loaded here); normalize gives the names
// ad.view.CallbackAdapter.sendEvent puts in its events.
package app.live.dialog;

public class Analytics {
    public static volatile boolean enabled;

    /** The same log under an object's name (app.melvibex.PhaseRunnable logs under its banner's handler). */
    public static void log(Object tag, boolean error, String message, Object... args) {
        log(String.valueOf(tag), error, message, args);
    }

    public static void log(String tag, boolean error, String message, Object... args) {
        if (!enabled) return;
        String text = args.length == 0 ? message : String.format(message, args);
        if (error) android.util.Log.e(tag, text); else android.util.Log.d(tag, text);
    }

    /** A network or ad type name as the SDK's events carry it: trimmed, lower case. */
    public static String normalize(String name) {
        return name.trim().toLowerCase(java.util.Locale.ROOT);
    }

    public static <T> void update(kotlinx.coroutines.flow.MutableStateFlow<T> state, T value, String reason) {
        state.setValue(value);
        log("Analytics", false, "%s: %s", reason, value);
    }

    public static com.explorestack.protobuf.Value toProtoValue(Object value) {
        if (value instanceof String) return com.explorestack.protobuf.Value.newBuilder().setStringValue((String) value).build();
        if (value instanceof Number) return com.explorestack.protobuf.Value.newBuilder().setNumberValue(((Number) value).doubleValue()).build();
        if (value instanceof Boolean) return com.explorestack.protobuf.Value.newBuilder().setBoolValue((Boolean) value).build();
        return null;
    }

    public final Object state;
    public final int params;

    public Analytics(Object state, int params) {
        this.state = state;
        this.params = params;
    }

    public void onAdLoadFailed() {
        log("VideoAd", false, "Ad load failed (kind %d)", params);
    }
}
