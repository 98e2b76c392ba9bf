// Stand-in for the ExoPlayer copy's player (an SDK internal no registry serves): the playback parameters that
// app.dispatch3.PlaybackParametersNotifier hands to each listener.
package app.dispatch3;

public class ExoPlayerImpl {
    public Object playbackParameters;
}
