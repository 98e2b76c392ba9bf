// Stand-in for the broadcast SDK's file publisher (the SDK can't be had): it sends the picked video file to an RTMP
// server through session.FilePublisher (the first commit's RTMP track, app.stream.OverlayTrack, fed from Android's
// MediaExtractor at the samples' times). start(url) reports STARTING (1), and RUNNING (3) only once the server
// accepted the publish; a failed connection reports IDLE (0) with the track's error. At the file's end the sender
// waits for restart() (the file again) or stop(). stop() reports STOPPING (4), then IDLE (0) once the stream is
// ended. States go through the app's own player.state.StreamStatus, like session.StreamSession. The progress row
// (app.background.VideoFileProgressJob) reads the file's length, the second being sent, the sender's queue of tags not
// yet sent and the video bitrate it asks for (kept: the file's samples are sent as they are).
package session;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;

import app.error.StreamError;
import player.state.PlaybackListener;
import player.state.StreamStatus;

public class FileStreamSession implements FilePublisher.Listener {
    private final StreamStatus status = new StreamStatus();
    private final Context context;
    private final Uri file;
    private PlaybackListener listener;
    private String url;
    private FilePublisher publisher;

    public FileStreamSession(Context context, Uri file) {
        this.context = context;
        this.file = file;
    }

    public Uri getFile() {
        return file;
    }

    public StreamStatus getStatus() {
        return status;
    }

    /** Whether the file is being sent (starting or running). */
    public boolean isPlaying() {
        int state = status.getState();
        return state == 1 || state == 2 || state == 3;
    }

    /** What it sends to: the ingest address with the stream key. */
    public String getUrl() {
        return url;
    }

    /** url: the ingest address with the stream key (rtmp[s]://host[:port]/app/key). */
    public void start(String url, PlaybackListener listener) {
        this.url = url;
        this.listener = listener;
        report(1, null);
        publisher = new FilePublisher(context, file, url, this);
        publisher.start();
    }

    public void stop() {
        if (!isPlaying()) {
            return;
        }
        report(4, null);
        publisher.stop();
    }

    /** Sends the file again from its start. */
    public void restart() {
        startedAt = SystemClock.elapsedRealtime();
        if (publisher != null) {
            publisher.restart();
        }
    }

    // The progress row's reads (app.background.VideoFileProgressJob): the file's position and length in seconds, the
    // video encoder's bitrate and the sender's queue of packets not yet sent.
    private long startedAt;
    private long durationSec = -1;
    private final Encoder encoder = new Encoder();
    private final Sender sender = new Sender();

    public static final class Encoder {
        private int bitrate = 2_500_000;

        public int getBitrate() {
            return bitrate;
        }
    }

    public final class Sender {
        private final LinkedBlockingQueue<Object> idle = new LinkedBlockingQueue<>();

        /** The RTMP track's tags not yet sent (none while nothing is published). */
        public LinkedBlockingQueue<?> getQueue() {
            FilePublisher current = publisher;
            app.stream.OverlayTrack track = current != null ? current.track : null;
            return track != null ? track.muxer.frameQueue : idle;
        }
    }

    public Encoder getEncoder() {
        return encoder;
    }

    public Sender getSender() {
        return sender;
    }

    public void setVideoBitrate(int bitrate) {
        encoder.bitrate = bitrate;
    }

    /** The file's length in seconds (0 when it can't be read). */
    public long duration() {
        if (durationSec < 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, file);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                durationSec = ms == null ? 0 : Long.parseLong(ms) / 1000;
            } catch (RuntimeException e) {
                durationSec = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return durationSec;
    }

    /** The second of the file being sent: the file goes out in real time from its start (or its last replay). */
    public long currentPosition() {
        long sec = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        long length = duration();
        return length > 0 ? Math.min(sec, length) : sec;
    }

    @Override
    public void onPublishing() {
        startedAt = SystemClock.elapsedRealtime();
        report(3, null);
    }

    @Override
    public void onFailed(StreamError error) {
        report(0, error);
    }

    @Override
    public void onFileEnd() {
    }

    @Override
    public void onStopped() {
        report(0, null);
    }

    private void report(int state, StreamError error) {
        status.setState(state);
        if (listener != null) {
            listener.onStateChanged(error != null ? new StreamStatus(state, error) : new StreamStatus(status));
        }
    }
}
