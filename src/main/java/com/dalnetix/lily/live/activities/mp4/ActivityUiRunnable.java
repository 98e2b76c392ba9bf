/*
 * Runs one of three actions on an Mp4FacebookActivity, chosen by the mode fixed at construction.
 * Mode 0 puts the screen into a waiting state, mode 1 recreates the activity, and any other value
 * marks it stopped.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.view.View;

public final class ActivityUiRunnable implements Runnable
{
    public final int mode;
    public final Mp4FacebookActivity activity;

    public ActivityUiRunnable(Mp4FacebookActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            // Hides the overlay and stop buttons, shows the progress bar and freezes the
            // elapsed-time display.
            case 0:
                Mp4Activity2 mp4Activity = this.activity;
                mp4Activity.transCircleButton.setVisibility(View.GONE);
                mp4Activity.progressBar.setVisibility(View.VISIBLE);
                mp4Activity.stopButton.setVisibility(View.GONE);
                mp4Activity.timeChronometer.stop();
                break;
            case 1:
                this.activity.recreate();
                break;
            default:
                Mp4FacebookActivity activity = this.activity;
                // The flag is set before markStopped is called.
                activity.stopped = true;
                activity.markStopped();
                break;
        }
    }
}
