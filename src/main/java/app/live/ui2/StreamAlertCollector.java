/*
 * Collects flow values into the Twitch camera live activity, and the action code decides how each
 * emitted value is read. Code 0 casts each value to a stream alert and shows it. Any other code
 * treats the value as a Boolean that either shows or dismisses a relogin snackbar.
 */
package app.live.ui2;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.model.StreamAlert;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.binding.CameraLiveBinding;

public final class StreamAlertCollector implements FlowCollector {
    public final int action;
    public final TwitchCameraLiveActivity activity;

    public StreamAlertCollector(TwitchCameraLiveActivity twitchCameraLiveActivity, int action) {
        this.action = action;
        this.activity = twitchCameraLiveActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.action;
        TwitchCameraLiveActivity twitchCameraLiveActivity = this.activity;
        switch (i) {
            case 0:
                StreamAlert streamAlert = (StreamAlert) obj;
                twitchCameraLiveActivity.showStreamAlert(streamAlert);
                return unit;
            default:
                // A true value asks for relogin; false dismisses any snackbar kept from an earlier
                // true.
                boolean reloginNeeded = ((Boolean) obj).booleanValue();
                if (reloginNeeded) {
                    Snackbar snackbar = twitchCameraLiveActivity.loginSnackbar;
                    // No second snackbar is built while one is shown or queued, so repeated true
                    // values show at most one prompt.
                    if (snackbar != null && snackbar.isShownOrQueued()) {
                        return unit;
                    }
                    // The -2 duration is Snackbar's indefinite length, so the prompt stays until
                    // it is dismissed. Its action wires a TwitchClickListener with code 0.
                    Snackbar l = Snackbar.make(((CameraLiveBinding) twitchCameraLiveActivity.getBinding()).rootLayout, R.string.twitch_relogin_for_features, -2).setAction(R.string.twitch_relogin_action, new TwitchClickListener(twitchCameraLiveActivity, 0));
                    l.show();
                    // Keeping the reference lets a later false find and dismiss this snackbar, and
                    // lets a repeated true detect it and skip.
                    twitchCameraLiveActivity.loginSnackbar = l;
                    return unit;
                }
                Snackbar snackbar2 = twitchCameraLiveActivity.loginSnackbar;
                if (snackbar2 != null) {
                    snackbar2.dismiss();
                }
                return unit;
        }
    }
}
