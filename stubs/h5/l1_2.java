// Stand-in for a bundled media player's playback state under its compiled name (an SDK internal that can't be had):
// v, its timeline, which ads.CallbackDispatcher hands to a Player.Listener.
package h5;

import androidx.media3.common.Timeline;

public class l1_2 {
    public Timeline v = Timeline.EMPTY;
}
