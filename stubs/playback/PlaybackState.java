// Stand-in for the broadcast SDK's broadcast status as its audio-only broadcaster reports it (0 idle, 1 starting,
// 2 ready, 3 running, 4 stopping). The mp4 screens use this name for the SDK's file streamer too: it sends nothing;
// it checks that the file can be read, keeps the position, and tells its listeners ready (connected) on start
// and stopped on stop.
package playback;

import android.content.Context;

import java.io.File;

import broadcast.StreamListener;
import player.PlayerListener;

public class PlaybackState {
    private final int status;
    private PlayerListener playerListener;
    private StreamListener streamListener;
    /** Whether the file's video and audio are prepared. */
    public boolean prepared;
    private boolean streaming;
    private final long duration = 0;
    private int position;

    public PlaybackState(int status) {
        this.status = status;
    }

    /** The file streamer of an mp4 screen. */
    public PlaybackState(Context context, PlayerListener playerListener, StreamListener streamListener) {
        this(0);
        this.playerListener = playerListener;
        this.streamListener = streamListener;
    }

    /** Throws, as the SDK's does, when the file's decoder cannot be set up (not here). */
    public boolean prepareVideo(int bitrate, String path) throws java.io.IOException {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    public boolean prepareAudio(int bitrate, String path) {
        prepared = new File(path).canRead();
        return prepared;
    }

    public void startStream(String url) {
        streaming = true;
        position = 0;
        playerListener.onVideoReady();
    }

    public void stopStream() {
        boolean wasStreaming = streaming;
        streaming = false;
        if (wasStreaming) {
            streamListener.onStreamStopped();
        }
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** The file's length in milliseconds (nothing is decoded here: 0). */
    public long getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void release() {
        stopStream();
        prepared = false;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "PlaybackState{status=" + status + "}";
    }
}
