/*
 * Applies one of three changes to a MultiStreamActivity, chosen by the mode fixed at construction.
 * One mode resets the screen to its idle layout, one stops the stream session, and one switches to
 * the live layout with a running timer. Each instance does the same work on every run(), so a
 * caller needs one instance per action. Every branch except the stop branch touches views, which
 * Android allows only on the main thread.
 */
package app.live.callbacks;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import com.dalnetix.lily.live.activities.camera.MultiStreamActivity;

public final class MultiStreamViewTask implements Runnable {
    /**
     * Selects the branch in run(): 0 restores the idle layout, 1 stops the session, and any other
     * value shows the live layout.
     */
    public final int mode;
    public final MultiStreamActivity activity;

    public MultiStreamViewTask(MultiStreamActivity streamActivity, int mOde) {
        mode = mOde;
        activity = streamActivity;
    }


    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // The ad container is shown only in landscape; in portrait its visibility is left
                // as it was.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.adsContainerCamera.setVisibility(View.VISIBLE);
                }
                // Clearing the recycler and hiding the chat layout leaves no messages from the
                // ended session on screen.
                activity.chatRecycler.removeAllViewsInLayout();
                activity.chatLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                // Stopping the chronometer freezes the elapsed time it shows; the live branch
                // resets the base before it starts again.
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
                // The three side panels can be null, so each one is checked before use; the other
                // views are used without a check.
                if (activity.chatPanel != null) {
                    activity.chatPanel.setVisibility(View.GONE);
                }
                if (activity.statsPanel != null) {
                    activity.statsPanel.setVisibility(View.GONE);
                }
                if (activity.adPanel != null) {
                    activity.adPanel.setVisibility(View.GONE);
                }
            }
            // This mode only stops the session and changes no views.
            case 1 -> activity.streamSession.stopStream();
            default -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.startButton.setVisibility(View.GONE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                // Setting the base to the current elapsed-realtime clock makes the timer count
                // from zero for this session.
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
                activity.settingLayout.setVisibility(View.GONE);
                // The chat button appears only when the toolbar toggle's rotation is exactly 180
                // degrees, compared as a float.
                if (activity.toolBarToggle.getRotation() == 180) {
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                activity.viewerLayout.setVisibility(View.VISIBLE);
                // Each panel is restored from the activity's chatVisible, adsVisible and
                // statsVisible flags, so the user's earlier choices come back when streaming
                // starts.
                if (activity.chatPanel != null) {
                    activity.chatPanel.setVisibility(activity.chatVisible ? View.VISIBLE : View.GONE);
                }
                if (activity.adPanel != null) {
                    activity.adPanel.setVisibility(activity.adsVisible ? View.VISIBLE : View.GONE);
                }
                if (activity.statsPanel != null) {
                    activity.statsPanel.setVisibility(activity.statsVisible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
