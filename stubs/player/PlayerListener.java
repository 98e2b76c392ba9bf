// Stand-in for the broadcast SDK's file streamer's decoder callbacks (playback.PlaybackState tells them): the file is
// prepared, its video runs, its end is reached.
package player;

public interface PlayerListener {
    void onPrepared();

    void onVideoReady();

    void onStreamEnded();
}
