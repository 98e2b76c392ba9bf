/*
 * Runs one of several UI or setup steps for the YouTube stream activity, chosen by kind. Kind 0
 * refreshes pendingTicket through YoutubeApi, which ChatPollTask uses to pick its polling delays.
 * Kinds 1 and 4 show the same wait notice, and kinds 2 and 5 switch the controls into the
 * streaming state and restart the chronometer. Kinds 3 and 6 may reveal the chat button and then
 * create a new StreamTimeoutThread.
 */
package app.live.callbacks;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.di.YoutubeApi;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

final public class YoutubeStreamTask implements Runnable {

    public final int kind;
    public final YoutubeStreamActivity activity;

    public YoutubeStreamTask(YoutubeStreamActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                YoutubeStreamActivity activity = this.activity;
                try {
                    // A failure is recorded and leaves the previous pendingTicket in place,
                    // whether null or not.
                    activity.pendingTicket =
                            YoutubeApi.getSubscriberCount2(activity.youTubeClient);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }

            case 1:
                AppCompatActivity context = activity;
                Toast.makeText(
                        context,
                        context.getResources().getString(R.string.wait_broadcast_notify),
                        Toast.LENGTH_LONG
                ).show();
                break;
            case 2:
                CameraActivity cameraActivity = this.activity;
                cameraActivity.transCircleButton.setVisibility(View.VISIBLE);
                cameraActivity.progressBar.setVisibility(View.INVISIBLE);
                cameraActivity.stopButton.setVisibility(View.VISIBLE);
                cameraActivity.indicatorLayout.setVisibility(View.VISIBLE);
                // ChatPollTask measures stream age from this base, so resetting it here restarts
                // its 4 h and 5 h thresholds.
                cameraActivity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                cameraActivity.timerChronometer.start();
                break;
            case 3:
                // The chat button appears only when the toolbar toggle is rotated exactly 180
                // degrees; any other angle leaves it as it was.
                if(activity.toolBarToggle.getRotation() == 180f){
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                // A new thread is built for the activity each time; ChatPollTask reads its handler
                // and activity through such an object.
                activity.timerThread = new StreamTimeoutThread(activity);
                return;

            case 4:
                AppCompatActivity context2 = activity;
                Toast.makeText(
                        context2,
                        context2.getResources().getString(R.string.wait_broadcast_notify),
                        Toast.LENGTH_LONG
                ).show();
                break;
            case 5:
                CameraActivity cameraActivity2 = this.activity;
                cameraActivity2.transCircleButton.setVisibility(View.VISIBLE);
                cameraActivity2.progressBar.setVisibility(View.INVISIBLE);
                cameraActivity2.stopButton.setVisibility(View.VISIBLE);
                cameraActivity2.indicatorLayout.setVisibility(View.VISIBLE);
                cameraActivity2.timerChronometer.setBase(SystemClock.elapsedRealtime());
                cameraActivity2.timerChronometer.start();
                break;
            case 6:
                if(activity.toolBarToggle.getRotation() == 180f){
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                activity.timerThread = new StreamTimeoutThread(activity);
                return;
            default:
                int orientation = activity.getResources().getConfiguration().orientation;
        }
    }
}
