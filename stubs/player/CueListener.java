// Stand-in for the ExoPlayer copy's player listener (an SDK internal no registry serves): the playback
// parameter change that app.dispatch3.PlaybackParametersNotifier tells it of, and the shuffle and skip-silence changes
// of app.dispatch3.MultiCaseCallback.
package player;

public interface CueListener {
    void onPlaybackParametersChanged(Object playbackParameters);

    void onShuffleModeEnabledChanged(boolean enabled);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
