// Stand-in for the ExoPlayer copy's player listener (an SDK internal no registry serves): the playback
// parameter change that app.dispatch3.PlaybackParametersNotifier tells it of.
package player;

public interface CueListener {
    void onPlaybackParametersChanged(Object playbackParameters);
}
