// Stand-in for the broadcast SDK's status callback of its audio-only broadcaster (player.PlaybackController).
// The stand-in controller reports each status change through updateButtons; onStateChanged is never called by it.
package playback;

public interface PlaybackListener {
    void onStateChanged(PlaybackState state);

    void updateButtons(PlaybackState state);
}
