/*
 * Switches a TwitchStreamActivity's screen between live and idle, chosen by the mode fixed at
 * construction. Mode 0 shows the live controls and restarts the timer. Mode 2 clears chat and
 * restores every setup control, and any value other than 0 to 2 stops the stream session.
 */
package app.live.callbacks;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;

import java.util.Random;

public final class TwitchUiTask implements Runnable {
    /**
     * Selects the branch in run(); values other than 0, 1 and 2 stop the session.
     */
    public final int mode;
    public final TwitchStreamActivity activity;

    public TwitchUiTask(TwitchStreamActivity streamActivity, int mOde) {
        mode = mOde;
        activity = streamActivity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.startButton.setVisibility(View.GONE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                // The base is set to the current elapsed-realtime clock before start(), so the
                // timer counts from zero for this session.
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
                activity.settingLayout.setVisibility(View.GONE);
                // The chat button appears only when the toolbar toggle's rotation is exactly 180
                // degrees, compared as a float.
                if (activity.toolBarToggle.getRotation() == 180) {
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                activity.viewerLayout.setVisibility(View.VISIBLE);
            }
            case 1 -> {
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    activity.timerChronometer.getBase();
                }
            }
            case 2 -> {
                // The ad container is shown only in landscape; portrait leaves it as it was.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.adsContainerCamera.setVisibility(View.VISIBLE);
                }
                // Clearing the recycler and hiding the chat layout leaves no messages from the
                // ended stream on screen.
                activity.chatRecycler.removeAllViewsInLayout();
                activity.chatLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                // Stopping the chronometer freezes the elapsed time; mode 0 resets the base before
                // starting it again.
                activity.timerChronometer.stop();
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.GONE);
                activity.videoInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                activity.createButton.setVisibility(View.VISIBLE);
                activity.messageCountText.setVisibility(View.GONE);
                activity.chatButtonLayout.setVisibility(View.GONE);
                activity.effectiveLayout.setVisibility(View.VISIBLE);
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.audioControlLayout.setVisibility(View.VISIBLE);
                activity.flashControlLayout.setVisibility(View.VISIBLE);
                activity.switchCameraLayout.setVisibility(View.VISIBLE);
                activity.resolutionLayout.setVisibility(View.VISIBLE);
                activity.settingLayout.setVisibility(View.VISIBLE);
                activity.viewerLayout.setVisibility(View.GONE);
            }
            // Any mode outside 0 to 2 stops the session, so an unexpected value ends streaming.
            default -> activity.streamSession.stopStream();
        }
    }
}
