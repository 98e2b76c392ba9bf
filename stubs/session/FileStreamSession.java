// Stand-in for the broadcast SDK's file publisher (it decodes a video file and sends it to an RTMP server).
// It sends nothing: start() reports STARTING then RUNNING, stop() STOPPING then IDLE, through the app's own
// player.state.StreamStatus (0 idle, 1 starting, 3 running, 4 stopping), like session.StreamSession.
package session;

import android.content.Context;
import android.net.Uri;

import player.state.PlaybackListener;
import player.state.StreamStatus;

public class FileStreamSession {
    private final StreamStatus status = new StreamStatus();
    private final Uri file;
    private PlaybackListener listener;
    private String url;

    public FileStreamSession(Context context, Uri file) {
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

    private void report(int state) {
        status.setState(state);
        if (listener != null) {
            listener.onStateChanged(new StreamStatus(status));
        }
    }
}
