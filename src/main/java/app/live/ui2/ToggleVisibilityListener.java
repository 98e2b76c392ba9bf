/*
 * Shows or hides a panel on click by handing the panel, a toggle image and two icons to
 * CameraLiveActivity.applyFlashPanelState together with the wanted expanded state.
 */
package app.live.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

public final class ToggleVisibilityListener implements View.OnClickListener {

    // 0: toggles the panel, otherwise: always collapses it
    public final int mode;
    public final CameraLiveActivity activity;
    public final Drawable onIcon;
    public final AppCompatImageView toggleView;
    public final Drawable offIcon;
    public final LinearLayout panel;

    /**
     * The mode is chosen by argument order, not by a parameter: with the panel first, this gives
     * mode 0, the toggling listener.
     */
    public ToggleVisibilityListener(LinearLayout layout, CameraLiveActivity cameraLiveActivity, Drawable drawable, AppCompatImageView appCompatImageView, Drawable drawable2) {
        this.mode = 0;
        this.panel = layout;
        activity = cameraLiveActivity;
        onIcon = drawable;
        toggleView = appCompatImageView;
        offIcon = drawable2;
    }

    /**
     * With the activity first and the panel last, this gives mode 1, the listener that only
     * collapses.
     */
    public ToggleVisibilityListener(CameraLiveActivity cameraLiveActivity, Drawable drawable, AppCompatImageView appCompatImageView, Drawable drawable2, LinearLayout layout) {
        this.mode = 1;
        this.activity = cameraLiveActivity;
        this.onIcon = drawable;
        this.toggleView = appCompatImageView;
        this.offIcon = drawable2;
        this.panel = layout;
    }


    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Expands only when the panel is not VISIBLE, so both INVISIBLE and GONE count as
                // closed and a click on either opens it.
                boolean expand = panel.getVisibility() != View.VISIBLE;
                CameraLiveActivity.applyFlashPanelState(
                        activity,
                        onIcon,
                        toggleView,
                        offIcon,
                        panel,
                        expand
                );
                return;
            }
            default:
                // Passes false whatever the current visibility, so clicking an already closed
                // panel still reapplies the closed state.
                CameraLiveActivity.applyFlashPanelState(
                        activity,
                        onIcon,
                        toggleView,
                        offIcon,
                        panel,
                        false
                );
        }
    }
}
