// Stand-in for the broadcast SDK's file publisher (it decodes a video file and sends it to an RTMP server).
// It sends nothing: start() reports STARTING then RUNNING, stop() STOPPING then IDLE, through the app's own
// player.state.StreamStatus (0 idle, 1 starting, 3 running, 4 stopping), like session.StreamSession.
package session;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;

import player.state.PlaybackListener;
import player.state.StreamStatus;

public class FileStreamSession {
    private final StreamStatus status = new StreamStatus();
    private final Uri file;
    private PlaybackListener listener;
    private String url;
    private final Context context;

    public FileStreamSession(Context context, Uri file) {
        this.file = file;
        this.context = context;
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

    /** What it sends to: the ingest address with the stream key (the stand-in only keeps it). */
    public String getUrl() {
        return url;
    }

    /** url: the ingest address with the stream key. */
    public void start(String url, PlaybackListener listener) {
        this.url = url;
        this.listener = listener;
        report(1);
        report(3);
    }

    public void stop() {
        report(4);
        report(0);
    }

    /** Sends the file again from its start. */
    public void restart() {
        report(3);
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

    public static final class Sender {
        private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();

        public LinkedBlockingQueue<byte[]> getQueue() {
            return queue;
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

    private void report(int state) {
        if (state == 3) {
            startedAt = SystemClock.elapsedRealtime();
        }
        status.setState(state);
        if (listener != null) {
            listener.onStateChanged(new StreamStatus(status));
        }
    }
}
