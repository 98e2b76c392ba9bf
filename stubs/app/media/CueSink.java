// Stand-in for the second ExoPlayer copy's player listener (an SDK internal no registry serves): the repeat-mode and
// audio-session changes that app.effects.EventDispatcher tells it of.
package app.media;

public interface CueSink {
    void onRepeatModeChanged(int repeatMode);

    void onAudioSessionIdChanged(int audioSessionId);
}
