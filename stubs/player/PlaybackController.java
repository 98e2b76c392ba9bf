// Stand-in for the broadcast SDK's audio-only broadcaster. It sends nothing: start() reports STARTING (1) then
// RUNNING (3) to the listener it is handed, like session.StreamSession does for the video broadcaster.
package player;

import playback.PlaybackListener;
import playback.PlaybackState;

public class PlaybackController {
    public void start(AudioPlayer player, PlaybackListener listener) {
        listener.updateButtons(new PlaybackState(1));
        listener.updateButtons(new PlaybackState(3));
    }
}
