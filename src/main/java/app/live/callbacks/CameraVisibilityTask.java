/*
 * Switches the camera screen between its streaming and idle layouts, chosen by kind. Kind 0 keeps
 * the screen on and hides the settings, effect, rotation and resolution panels. Any other kind
 * shows the effect image layout again and releases the keep-screen-on flag. It changes views, so
 * it must run on the UI thread.
 */
package app.live.callbacks;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

public final class CameraVisibilityTask implements Runnable {

    public final int kind;
    public final CameraActivity activity;

    public CameraVisibilityTask(CameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                CameraActivity cameraActivity = this.activity;
                // FLAG_KEEP_SCREEN_ON is held while streaming and cleared in the
                // default case.
                cameraActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                cameraActivity.settingLayout.setVisibility(View.GONE);
                // Only one effect panel is hidden: the image panel when overlays exist, otherwise
                // effectiveLayout. The default case shows effectImageLayout but not
                // effectiveLayout.
                if (cameraActivity.overlayManager.overlays.size() > 0) {
                    cameraActivity.effectImageLayout.setVisibility(View.GONE);
                } else {
                    cameraActivity.effectiveLayout.setVisibility(View.GONE);
                }
                cameraActivity.rotationLayout.setVisibility(View.GONE);
                cameraActivity.resolutionLayout.setVisibility(View.GONE);
                // In landscape the ad container is hidden.
                if (cameraActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    cameraActivity.adsContainerCamera.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                CameraActivity cameraActivity2 = this.activity;
                cameraActivity2.effectImageLayout.setVisibility(View.VISIBLE);
                cameraActivity2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
