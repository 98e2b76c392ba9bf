// Stand-in for the broadcast SDK's broadcast status as its audio-only broadcaster reports it (0 idle, 1 starting,
// 2 ready, 3 running, 4 stopping). The mp4 screens use this name for the SDK's file streamer too: it checks that the
// file can be read, then sends it to the RTMP URL through session.FilePublisher (the first commit's RTMP track,
// app.stream.OverlayTrack, fed from Android's MediaExtractor at the samples' times). Its listeners hear ready
// (onVideoReady) once the server accepted the publish, a failed connection (onFailure), the file's end
// (onStreamEnded) and the stream's end (onStreamStopped, after stopStream).
package playback;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.error.StreamError;
import broadcast.StreamListener;
import player.PlayerListener;
import session.FilePublisher;

public class PlaybackState implements FilePublisher.Listener {
    private final int status;
    private PlayerListener playerListener;
    private StreamListener streamListener;
    /** Whether the file's video and audio are prepared. */
    public boolean prepared;
    private boolean streaming;
    private long duration;
    private int position;
    private Context context;
    private String path;
    private FilePublisher publisher;

    public PlaybackState(int status) {
        this.status = status;
    }

    /** The file streamer of an mp4 screen. */
    public PlaybackState(Context context, PlayerListener playerListener, StreamListener streamListener) {
        this(0);
        this.context = context;
        this.playerListener = playerListener;
        this.streamListener = streamListener;
    }

    /** Whether the file can be read (its length is read too). */
    public boolean prepareVideo(int bitrate, String path) throws java.io.IOException {
        File file = new File(path);
        this.path = path;
        if (!file.isFile() || !file.canRead()) {
            return false;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String length = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = length != null ? Long.parseLong(length) : 0;
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            retriever.release();
        }
        return true;
    }

    public boolean prepareAudio(int bitrate, String path) {
        prepared = new File(path).canRead();
        return prepared;
    }

    public void startStream(String url) {
        streaming = true;
        position = 0;
        publisher = new FilePublisher(context, Uri.fromFile(new File(path)), url, this);
        publisher.start();
    }

    /** Ends the stream; onStreamStopped follows once it is ended. */
    public void stopStream() {
        boolean wasStreaming = streaming;
        streaming = false;
        if (wasStreaming) {
            publisher.stop();
        }
    }

    @Override
    public void onPublishing() {
        playerListener.onVideoReady();
    }

    @Override
    public void onFailed(StreamError error) {
        streaming = false;
        streamListener.onFailure(new java.io.IOException(error.toString()));
    }

    @Override
    public void onFileEnd() {
        playerListener.onStreamEnded();
    }

    @Override
    public void onStopped() {
        streamListener.onStreamStopped();
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** The file's length in milliseconds (0 when the file tells none). */
    public long getDuration() {
        return duration;
    }

    /** Where the stream is in the file (milliseconds). */
    public int getCurrentPosition() {
        return publisher != null ? (int) (publisher.positionUs / 1000) : position;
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
