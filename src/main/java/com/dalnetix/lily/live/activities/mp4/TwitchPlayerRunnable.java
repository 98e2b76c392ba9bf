/*
 * Runs one of three UI actions on a TwitchMp4Activity, chosen by the mode fixed at construction.
 * Mode 0 reveals the live overlays, mode 1 reports a failed RTMP connection with a long toast, and
 * any other mode tears the screen back down. The teardown resets the player, chat and controls,
 * unregisters the connection receiver and stops the background service.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

public final class TwitchPlayerRunnable implements Runnable
{
    public final int mode;
    public final TwitchMp4Activity activity;

    public TwitchPlayerRunnable(TwitchMp4Activity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0:
                TwitchMp4Activity activity = this.activity;
                // Mode 0 shows the live overlay, the second chat panel and the badge once
                // streaming starts (the overlay is the base's trans-circle button, the live
                // controls its auto-replay bar, the timer the indicator with the chronometer).
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.chatLayout2.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                Toast.makeText(this.activity, "onConnectionFailedRtmp:", Toast.LENGTH_LONG).show();
                break;
            default:
                // reset the screen to its idle state and release the streaming resources
                TwitchMp4Activity activity2 = this.activity;
                // Pausing and then seeking to zero leaves the video at its start for the next run.
                activity2.videoPlayer.pause();
                activity2.videoPlayer.seekTo(0);
                // Drops the chat rows from the layout so an old session's messages are not left on
                // screen.
                activity2.chatRecyclerView.removeAllViewsInLayout();
                activity2.chatLayout.setVisibility(View.INVISIBLE);
                activity2.startButton.setVisibility(View.VISIBLE);
                activity2.infoLayout.setVisibility(View.VISIBLE);
                activity2.transCircleButton.setVisibility(View.INVISIBLE);
                activity2.chatLayout2.setVisibility(View.INVISIBLE);
                activity2.autoReplayLayout.setVisibility(View.GONE);
                activity2.indicatorLayout.setVisibility(View.GONE);
                activity2.timeChronometer.stop();
                activity2.indicatorLayout.setVisibility(View.GONE);
                activity2.videoInfoLayout.setVisibility(View.GONE);
                activity2.stopButton.setVisibility(View.GONE);
                // The receiver field is the marker for registration, and a null field skips this
                // block, so repeated resets do not unregister twice.
                TwitchChatReceiver receiver = activity2.connectionReceiver;
                if (receiver != null) {
                    try {
                        // Unregistering throws if the receiver is no longer registered. The
                        // exception is ignored so the rest of the teardown still runs.
                        activity2.unregisterReceiver(receiver);
                    } catch (Exception unused) {
                    }
                    // Clearing the field records that the receiver is gone, even if unregistering
                    // failed.
                    activity2.connectionReceiver = null;
                }
                Intent intent = activity2.serviceIntent;
                // The service is only stopped when an intent was stored for it.
                if (intent != null) {
                    activity2.stopService(intent);
                }
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    activity2.timeChronometer.getBase();
                    break;
                }
                break;
        }
    }
}
