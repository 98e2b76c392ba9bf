// Stand-in for a compiled-name helper class of the ad SDKs (R8 moved its statics under androidx.datastore's
// shaded protobuf package; no registry serves it): the map Vallania's request table starts from and the log line
// its error formatter builds, the debug line ad.view.CallbackAdapter logs (the builder's text and a value), and the
// log line the screen-live screens write on a stream error, and a string preference write (v).
package androidx.datastore.preferences.protobuf;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class r0_2 {
    public static Map r() {
        return new LinkedHashMap();
    }

    public static void x(StringBuilder text, String tag, int value) {
        android.util.Log.d(tag, text.append(value).toString());
    }

    public static String n(String prefix, Throwable e) {
        return prefix + e;
    }

    /** Keeps value under key in prefs (null takes the key out, as SharedPreferences does): the preference write that
     *  app.dashboard.SwitchCallback kind 3, app.background.ClickHandler and org.zaldetra.sdk.ads.banner.ActionDispatcher make. */
    public static void v(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Writes prefix and value as one debug line under tag. */
    public static void w(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }
}
