// Stand-in for the ExoPlayer copy's player listener (an SDK internal no registry serves): the repeat-mode and audio-session
// changes that app.effects.EventDispatcher tells it of.
package app.playback;

public interface CueListener {
    void onRepeatModeChanged(int repeatMode);

    void onAudioSessionIdChanged(int audioSessionId);
}
