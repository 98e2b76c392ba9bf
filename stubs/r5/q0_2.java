// Stand-in for a bundled media player's playlist state under its compiled name (an SDK internal that can't be had):
// a, its timeline, which ads.CallbackDispatcher hands to a Player.Listener.
package r5;

import androidx.media3.common.Timeline;

public class q0_2 {
    public Timeline a = Timeline.EMPTY;
}
