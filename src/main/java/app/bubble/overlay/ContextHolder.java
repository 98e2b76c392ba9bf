package app.bubble.overlay;

import com.dalnetix.lily.live.PlatformServers;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;

import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dashboard.PlacementOverlay;
import app.live.callbacks.TwitchStreamThread;
import app.live.callbacks.TwitchViewerCountCallback;
import app.media.mp4.Mp4SourceLoader;
import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder;

/**
 * An R8-merged runnable: kind selects the role and thread holds the object it runs for. The roles
 * written so far: kind 1, an MP4 file source's video-track thread (app.media.mp4.Mp4SourceLoader); kind 3,
 * the dashboard placement overlay's dismiss; kind 21, the Twitch camera screen's viewer poll on its
 * app.live.callbacks.TwitchStreamThread. The other kinds come in with their callers (25,
 * net.renvanix.AsyncSink's flush).
 */
public final class ContextHolder implements Runnable {
    public final Object thread;
    public final int kind;

    public ContextHolder(Object target, int kind) {
        this.thread = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                extractVideoTrack((Mp4SourceLoader) thread);
                return;
            case 21:
                pollTwitchViewers(this, (TwitchStreamThread) thread);
                return;
            case 3: {
                // The placement pill stays while an overlay is being placed and goes once none is.
                PlacementOverlay overlay = (PlacementOverlay) thread;
                if (Boolean.TRUE.equals(overlay.isMoving().invoke())) {
                    overlay.getHandler().postDelayed(this, 400);
                } else {
                    overlay.hide();
                }
                return;
            }
            default:
                throw new IllegalStateException("ContextHolder kind " + kind);
        }
    }

    /**
     * While the screen streams, asks Helix for the user's stream; its answer goes to
     * TwitchViewerCountCallback, which polls again 30 s later. A request that cannot be made is
     * retried after 30 s; once the stream stopped, the poll ends its thread.
     */
    private static void pollTwitchViewers(ContextHolder task, TwitchStreamThread pollThread) {
        TwitchStreamActivity activity = pollThread.activity;
        if (activity.isStreaming) {
            try {
                String accessToken = activity.preferences.getString("TWITCH_ACCESS_TOKEN", null);
                HttpRequestBuilder request = new HttpRequestBuilder(PlatformServers.getTwitchApiServer() + "/helix/streams/");
                request.addQuery("user_id", activity.streamController.twitchAccount.get_id());
                request.addHeader("Client-Id", Givens.getTwitchClientId());
                request.addHeader("Authorization", "Bearer " + accessToken);
                new HttpClient2(request).enqueue(new TwitchViewerCountCallback(task));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                pollThread.handler.postDelayed(task, 30000L);
            }
        } else {
            pollThread.handler.removeCallbacks(task);
            pollThread.quitSafely();
        }
    }

    /**
     * Reads the file's video samples at their own pace while the source runs (state 3), its level
     * the share of the track read (percent); at the track's end the source finishes.
     */
    private static void extractVideoTrack(Mp4SourceLoader source) {
        // The source is started (state 3) just after this thread is: wait for it (or for a stop, state 0).
        source.broadcaster.waitForState(3);
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(source.activity, source.sourceUri, null);
            long durationUs = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                    break;
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            long startMs = SystemClock.elapsedRealtime();
            while (source.broadcaster.getState() == 3 && extractor.readSampleData(buffer, 0) >= 0) {
                long sampleUs = extractor.getSampleTime();
                long waitMs = sampleUs / 1000 - (SystemClock.elapsedRealtime() - startMs);
                if (waitMs > 0) {
                    SystemClock.sleep(waitMs);
                }
                source.videoStatus.setLevel(durationUs > 0 ? (int) (sampleUs * 100 / durationUs) : 0);
                extractor.advance();
            }
        } catch (IOException e) {
            source.broadcaster.setSnapshot(new app.error.StreamError(e));
        } finally {
            extractor.release();
        }
        if (source.broadcaster.getState() == 3) {
            source.finishBroadcast();
        }
    }
}
