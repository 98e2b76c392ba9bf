/*
 * Runs UI and stream steps for the custom RTMP screen, selected by kind. Kind 0 shows the live
 * controls and starts the chronometer at zero. Kind 1 may show the ad container. Kind 2 puts back
 * every idle control and stops the chronometer. Any other kind stops the stream through the
 * activity's session.
 */
package app.live.callbacks;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.dalnetix.lily.live.activities.camera.CustomRtmpActivity;

import java.util.Random;

public final class CustomRtmpTask implements Runnable {

    public final int kind;
    public final CustomRtmpActivity activity;

    public CustomRtmpTask(CustomRtmpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The activity is used through its CameraActivity fields. Kinds 0 and 2 change
                // views, so they must run on the UI thread.
                CameraActivity context = activity;
                context.transCircleButton.setVisibility(View.VISIBLE);
                context.progressBar.setVisibility(View.INVISIBLE);
                context.startButton.setVisibility(View.GONE);
                context.stopButton.setVisibility(View.VISIBLE);
                context.indicatorLayout.setVisibility(View.VISIBLE);
                // Setting the base to the current elapsed realtime makes the chronometer count
                // from 0:00 at this moment.
                context.timerChronometer.setBase(SystemClock.elapsedRealtime());
                context.timerChronometer.start();
                context.detailsLayout.setVisibility(View.GONE);
                return;


            case 1:
                int i = new Random().nextInt() % 5;
                if (i != 0) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - activity.timerChronometer.getBase();
                }
                // In landscape the ad container is shown.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.adsContainerCamera.setVisibility(View.VISIBLE);
                    return;
                }
                return;

            case 2:
                CameraActivity context2 = activity;
                context2.progressBar.setVisibility(View.GONE);
                context2.startButton.setVisibility(View.VISIBLE);
                context2.stopButton.setVisibility(View.GONE);
                // stop() freezes the shown time but leaves the base as it is; kind 0 sets a new
                // base on the next start.
                context2.timerChronometer.stop();
                context2.rotationLayout.setVisibility(View.VISIBLE);
                context2.indicatorLayout.setVisibility(View.GONE);
                context2.videoInfoLayout.setVisibility(View.GONE);
                context2.infoLayout.setVisibility(View.VISIBLE);
                context2.stopButton.setVisibility(View.GONE);
                context2.transCircleButton.setVisibility(View.VISIBLE);
                context2.messageCountText.setVisibility(View.GONE);
                context2.effectiveLayout.setVisibility(View.VISIBLE);
                context2.audioControlLayout.setVisibility(View.VISIBLE);
                context2.flashControlLayout.setVisibility(View.VISIBLE);
                context2.switchCameraLayout.setVisibility(View.VISIBLE);
                context2.rotationLayout.setVisibility(View.VISIBLE);
                context2.resolutionLayout.setVisibility(View.VISIBLE);
                context2.settingLayout.setVisibility(View.VISIBLE);
                context2.detailsLayout.setVisibility(View.VISIBLE);
                return;

            default:
                // Requires a non-null streamSession; a null one throws NullPointerException here.
                activity.streamSession.stopStream();
        }
    }
}
