/*
 * Wraps a deferred UI update for the camera live activity in a Runnable, and the integer action
 * code fixed at construction picks the work. Codes 0 and 1 relayout the activity. Codes 2 and 3
 * refresh the overlay and then invalidate its view. Code 4 updates the live overlay, and any other
 * code leaves the screen unchanged.
 */
package app.live.ui2;

import android.view.View;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

public final class CameraLiveRunnable implements Runnable {

    /**
     * Chooses the branch in run; any value outside 0 to 4 falls to the default case.
     */
    public final int action;
    public final CameraLiveActivity activity;

    public CameraLiveRunnable(CameraLiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraLiveActivity cameraLiveActivity = this.activity;
        switch (this.action) {
            case 0:
                cameraLiveActivity.updateLayout();
                return;
            case 1:
                cameraLiveActivity.updateLayout();
                return;
            case 2: {
                // refreshOverlay always runs first, even when there is no overlay view to
                // invalidate afterwards.
                cameraLiveActivity.refreshOverlay();
                View overlayView = cameraLiveActivity.overlayView;
                // The overlay view field can be null, so invalidation is skipped rather than
                // throwing.
                if (overlayView != null) {
                    overlayView.invalidate();
                }
                return;
            }
            case 3: {
                cameraLiveActivity.refreshOverlay();
                View overlayView = cameraLiveActivity.overlayView;
                if (overlayView != null) {
                    overlayView.invalidate();
                }
                return;
            }
            case 4: {
                LiveOverlay liveOverlay = cameraLiveActivity.liveOverlay;
                // A null live overlay means this code does nothing.
                if (liveOverlay != null) {
                    liveOverlay.update();
                }
                return;
            }
            default: {
                LiveOverlay liveOverlay = cameraLiveActivity.liveOverlay;
                return;
            }
        }
    }
}
