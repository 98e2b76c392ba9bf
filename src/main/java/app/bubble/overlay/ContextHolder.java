package app.bubble.overlay;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.dashboard.PlacementOverlay;
import app.media.mp4.Mp4SourceLoader;

/**
 * An R8-merged runnable: kind selects the role and thread holds the object it runs for. The roles
 * written so far: kind 1, an MP4 file source's video-track thread (app.media.mp4.Mp4SourceLoader); kind 3,
 * the dashboard placement overlay's dismiss. The other kinds come in with their callers (21, the Twitch
 * stream poll of app.live.callbacks.TwitchStreamThread; 25, net.renvanix.AsyncSink's flush).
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
     * Reads the file's video samples at their own pace while the source runs (state 3), its level
     * the share of the track read (percent); at the track's end the source finishes.
     */
    private static void extractVideoTrack(Mp4SourceLoader source) {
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
