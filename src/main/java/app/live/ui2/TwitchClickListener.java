/*
 * Click handler for the Twitch live screen, with kind choosing the action. Kind 0 opens the Twitch
 * authorization intent through the activity's browserLauncher. Any other kind collapses the view
 * with setExpanded(false).
 */
package app.live.ui2;

import android.content.ActivityNotFoundException;
import android.view.View;

import app.graphics.blend.ToastHelper;

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;

public final class TwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final TwitchCameraLiveActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TwitchCameraLiveActivity twitchCameraLiveActivity = this.activity;
        switch (i) {
            case 0: {
                try {
                    // If no app can handle the intent, the exception's message is shown as a
                    // toast, or "no browser" when there is none, so the click does not crash.
                    twitchCameraLiveActivity.browserLauncher.launch(twitchCameraLiveActivity.getTwitchAuth().createAuthIntent(), null);
                } catch (ActivityNotFoundException e) {
                    String message = e.getMessage();
                    ToastHelper.show(twitchCameraLiveActivity, message == null ? "no browser" : message);
                }
                return;
            }
            case 1: {
                twitchCameraLiveActivity.setExpanded(false);
                return;
            }
            default: {
                twitchCameraLiveActivity.setExpanded(false);
                return;
            }
        }
    }

    public TwitchClickListener(TwitchCameraLiveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
