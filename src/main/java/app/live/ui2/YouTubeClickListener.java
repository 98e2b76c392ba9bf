/*
 * Click handler that hides the YouTubeCameraLiveActivity panel; both kind branches call
 * setPanelVisible(false), so kind does not change the outcome.
 */
package app.live.ui2;

import android.view.View;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;

public final class YouTubeClickListener implements View.OnClickListener {
    public final int kind;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeClickListener(YouTubeCameraLiveActivity youTubeCameraLiveActivity, int kind) {
        this.kind = kind;
        this.activity = youTubeCameraLiveActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        YouTubeCameraLiveActivity youTubeCameraLiveActivity = this.activity;
        switch (i) {
            case 0:
                // The panel is hidden, not toggled, so a tap while it is already hidden calls
                // setPanelVisible(false) again.
                youTubeCameraLiveActivity.setPanelVisible(false);
                return;
            default:
                youTubeCameraLiveActivity.setPanelVisible(false);
                return;
        }
    }
}
