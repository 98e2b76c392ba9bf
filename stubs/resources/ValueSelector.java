// Stand-in for the player UI library's second control view with a speed list (beside resources.PlayerColors, its
// colours), as app.ui.MultiClickListener kind 4 takes it: the picked speed goes to the player and the popup closes.
// No file builds one.
package resources;

import android.widget.PopupWindow;

import androidx.media3.common.Player;

public class ValueSelector {
    public Player player;
    public PopupWindow popup;

    public static void applyValue(ValueSelector selector, float speed) {
        selector.player.setPlaybackSpeed(speed);
    }
}
