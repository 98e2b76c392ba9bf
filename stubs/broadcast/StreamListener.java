// Stand-in for the broadcast SDK's file streamer's connection callbacks (playback.PlaybackState tells them): the
// stream stopped, or failed.
package broadcast;

public interface StreamListener {
    void onStreamStopped();

    void onError(Exception e);

    void onFailure(Exception e);
}
