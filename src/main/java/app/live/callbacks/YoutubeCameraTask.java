/*
 * Runs one step for the YouTube camera screen, picked by the mode fixed at construction. The steps
 * are reading a count from the YouTube service into numericId, showing a wait notice, entering the
 * live layout, starting a LiveChatThread, or refreshing the OAuth access token. Modes 1 and 4, 2
 * and 5, and 3 and 6 do identical work. The default mode reposts itself on activity.handler after
 * each run, so once started it repeats every delayMillis until it is removed from that handler.
 */
package app.live.callbacks;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.di.YoutubeApi;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;

public final class YoutubeCameraTask implements Runnable {
    /**
     * 0 fetches the count, 1 and 4 show the notice, 2 and 5 go live, 3 and 6 start chat; 7 and
     * above fall to the token refresh.
     */
    public final int mode;
    public final YoutubeCameraTokenActivity activity;

    public YoutubeCameraTask(YoutubeCameraTokenActivity cameraToken, int mOde) {
        mode = mOde;
        activity = cameraToken;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                try {
                    // A failure leaves numericId at its previous value and is only recorded to
                    // Crashlytics.
                    activity.numericId = YoutubeApi.getSubscriberCount2(activity.youTubeService);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            case 1 -> Toast.makeText(activity, activity.getResources().getString(R.string.wait_broadcast_notify), Toast.LENGTH_LONG).show();
            case 2 -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                // Unlike the other live-layout tasks, this branch does not hide a start button.
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                // The base is set to the current elapsed-realtime clock before start(), so the
                // timer counts from zero.
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
            }
            case 3 -> {
                if (activity.toolBarToggle.getRotation() == 180) {
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                // A new LiveChatThread replaces whatever streamThread held; the previous one is
                // not stopped here.
                activity.streamThread = new LiveChatThread(activity);
            }
            case 4 -> Toast.makeText(activity, activity.getResources().getString(R.string.wait_broadcast_notify), Toast.LENGTH_LONG).show();
            case 5 -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
            }
            case 6 -> {
                if (activity.toolBarToggle.getRotation() == 180) {
                    activity.chatButtonLayout.setVisibility(View.VISIBLE);
                }
                activity.streamThread = new LiveChatThread(activity);
            }
            case 7 -> activity.getResources().getConfiguration();
            default -> {
                // refresh the OAuth access token, then schedule the next refresh
                var requestBuilder = new HttpRequestBuilder2(app.live.stream.GoogleEndpoints.signIn("https://oauth2.googleapis.com/token"));
                requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                // The form sends the stored refresh token together with the activity's nativeKey1
                // and nativeKey2 values as the client credentials.
                requestBuilder.formData.put("refresh_token", activity.refreshToken);
                requestBuilder.formData.put("client_id", activity.nativeKey1);
                requestBuilder.formData.put("client_secret", activity.nativeKey2);
                requestBuilder.formData.put("grant_type", "refresh_token");
                HttpClient2 httpClient2 = new HttpClient2(requestBuilder);
                // enqueue does not wait for the reply, which is handled by YoutubeTokenCallback2;
                // the next run is scheduled whether or not this request succeeds.
                httpClient2.enqueue(new YoutubeTokenCallback2(activity));
                // Posting this same instance again keeps the refresh loop going at delayMillis
                // intervals.
                activity.handler.postDelayed(this, activity.delayMillis);
            }
        }
    }
}
