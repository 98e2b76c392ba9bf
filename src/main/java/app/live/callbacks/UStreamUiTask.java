/*
 * Switches a UStreamActivity between its live and idle layouts, chosen by the mode fixed at
 * construction. Here mode 0 stops the stream session, mode 1 shows the live controls, mode 2 shows
 * the ad container in landscape, and every other value restores the idle layout. The modes are
 * numbered in a different order from the other stream tasks.
 */
package app.live.callbacks;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import com.dalnetix.lily.live.activities.camera.UStreamActivity;

import java.util.Random;

public final class UStreamUiTask implements Runnable {
    /**
     * 0 stops, 1 goes live, 2 handles ads; any other value restores the idle layout rather than
     * stopping the stream.
     */
    public final int mode;
    public final UStreamActivity activity;

    public UStreamUiTask(UStreamActivity streamActivity, int mOde) {
        mode = mOde;
        activity = streamActivity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> activity.streamSession.stopStream();
            case 1 -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.startButton.setVisibility(View.GONE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                // The base is set to the current elapsed-realtime clock before start(), so the
                // timer counts from zero for this session.
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
                activity.detailsLayout.setVisibility(View.GONE);
            }
            case 2 -> {
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    activity.timerChronometer.getBase();
                }
                // The ad container is shown only in landscape; portrait leaves it unchanged.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.adsContainerCamera.setVisibility(View.VISIBLE);
                }
            }
            default -> {
                // The idle layout hides the progress bar and stop button, stops the timer, and
                // shows every setup control again, including the details form.
                activity.progressBar.setVisibility(View.GONE);
                activity.startButton.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                // Stopping the chronometer freezes the elapsed time until mode 1 resets its base.
                activity.timerChronometer.stop();
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.GONE);
                activity.videoInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.messageCountText.setVisibility(View.GONE);
                activity.effectiveLayout.setVisibility(View.VISIBLE);
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.audioControlLayout.setVisibility(View.VISIBLE);
                activity.flashControlLayout.setVisibility(View.VISIBLE);
                activity.switchCameraLayout.setVisibility(View.VISIBLE);
                activity.resolutionLayout.setVisibility(View.VISIBLE);
                activity.settingLayout.setVisibility(View.VISIBLE);
                activity.detailsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
