package polling;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity;
import com.google.api.services.youtube.YouTube;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.connection.ActivityRef;
import app.connection.PollThread;
import app.di.LabelHolder;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import app.live.callbacks.ChatUpdateTask;
import org.greenrobot.eventbus.EventBus;
import session.StreamSession;

/**
 * One viewer-count poll of a YouTube camera screen (the poll role of the merged runnable the
 * chat update's kind 2 reads as its owner): while the stream runs it reads the live video's
 * concurrent viewers, shows them, and polls again 30 seconds later; once the stream has stopped it
 * ends its thread. On the YouTube screen live, which has no view of its own, the count goes on the event bus
 * (LabelHolder) for the screen-live service's overlay.
 */
public final class PollTask implements Runnable {
    public final Object target;

    public PollTask(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        HandlerThread thread = (HandlerThread) target;
        if (target instanceof ActivityRef && ((ActivityRef) target).activity instanceof YoutubeScreenActivity) {
            pollScreenLive((ActivityRef) target, (YoutubeScreenActivity) ((ActivityRef) target).activity);
            return;
        }
        Handler handler;
        CameraActivity activity;
        YouTube youTube;
        YouTubeBroadcastInfo broadcast;
        if (target instanceof ActivityRef) {
            ActivityRef ref = (ActivityRef) target;
            handler = ref.handler;
            activity = (CameraActivity) ref.activity;
            youTube = ((YoutubeStreamActivity) activity).youTubeClient;
            broadcast = ((YoutubeStreamActivity) activity).broadcast;
        } else {
            PollThread poll = (PollThread) target;
            handler = poll.handler;
            activity = (CameraActivity) poll.activity;
            youTube = ((YoutubeCameraTokenActivity) activity).youTubeService;
            broadcast = ((YoutubeCameraTokenActivity) activity).broadcast;
        }
        StreamSession streamSession = activity.streamSession;
        if (streamSession == null || !streamSession.getClient().isStreaming()) {
            handler.removeCallbacks(this);
            thread.quitSafely();
            return;
        }
        try {
            if (broadcast != null && broadcast.broadcast != null) {
                String viewers = YoutubeApi.getConcurrentViewers3(youTube, broadcast.broadcast.getId());
                if (target instanceof ActivityRef) {
                    activity.runOnUiThread(new ChatUpdateTask(this, viewers, 2));
                } else {
                    CameraActivity screen = activity;
                    activity.runOnUiThread(() -> screen.viewerCountText.setText(viewers));
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        handler.postDelayed(this, 30000L);
    }

    private void pollScreenLive(ActivityRef ref, YoutubeScreenActivity screen) {
        StreamSession streamSession = screen.streamManager;
        if (streamSession == null || !streamSession.getClient().isStreaming()) {
            ref.handler.removeCallbacks(this);
            ref.quitSafely();
            return;
        }
        try {
            YouTubeBroadcastInfo broadcast = screen.broadcastInfo;
            if (broadcast != null && broadcast.broadcast != null) {
                EventBus.getDefault().post(new LabelHolder(YoutubeApi.getConcurrentViewers3(screen.getYouTube(), broadcast.broadcast.getId())));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        ref.handler.postDelayed(this, 30000L);
    }
}
