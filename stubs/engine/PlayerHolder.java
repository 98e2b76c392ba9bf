// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// holder of the player whose metadata listeners.TaggedListener's kind 8 forwards.
package engine;

import androidx.media3.common.Player;

public class PlayerHolder {
    public Player player;
}
