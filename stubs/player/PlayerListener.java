// Stand-in for the broadcast SDK's file streamer's callbacks (playback.PlaybackState tells them): onVideoReady when
// the stream is connected, onPrepared when the server refused the sign-in, onStreamEnded when the file's end is
// reached (the mp4 screens' Mp4ActivityTask kinds 2, 4 and 5).
package player;

public interface PlayerListener {
    void onPrepared();

    void onVideoReady();

    void onStreamEnded();
}
