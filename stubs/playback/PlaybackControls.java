// Stand-in for the broadcast SDK's embedded player controls (PlaybackControls.embed, the MP4 screen's stop
// button): the SDK's own player is not here, so stop() has nothing to stop.
package playback;

public final class PlaybackControls {
    public static final PlaybackControls embed = new PlaybackControls();

    public void stop() {
    }
}
