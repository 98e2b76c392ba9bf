/*
 * Serves three preference actions as a no-argument function picked by mode: 0 reads the
 * look_explainer_shown flag, false when absent; 1 hands StringHelpers the job of storing that flag
 * as true and returns Unit; any other mode reads quick_replies, null when absent.
 */
package app.garvavex;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui6.StringHelpers;

public final class PrefsReader implements Function0 {

    public final int mode;
    public final SharedPreferences prefs;

    public /* synthetic */ PrefsReader(SharedPreferences prefs, int mode) {
        this.mode = mode;
        this.prefs = prefs;
    }

    @java.lang.Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return this.prefs.getBoolean("look_explainer_shown", false);
            case 1:
                StringHelpers.storeBooleanAsync(this.prefs, "look_explainer_shown", true);
                return Unit.INSTANCE;
            default:
                return this.prefs.getString("quick_replies", null);
        }
    }
}
