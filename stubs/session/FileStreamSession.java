// Stand-in for the broadcast SDK's file publisher (the SDK can't be had): it sends the picked video file to an RTMP
// server through session.FilePublisher (the first commit's RTMP track, app.stream.OverlayTrack, fed from Android's
// MediaExtractor at the samples' times). start(url) reports STARTING (1), and RUNNING (3) only once the server
// accepted the publish; a failed connection reports IDLE (0) with the track's error. At the file's end the sender
// waits for restart() (the file again) or stop(). stop() reports STOPPING (4), then IDLE (0) once the stream is
// ended. States go through the app's own player.state.StreamStatus, like session.StreamSession.
package session;

import android.content.Context;
import android.net.Uri;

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
        if (publisher != null) {
            publisher.restart();
        }
    }

    @Override
    public void onPublishing() {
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
