// Stand-in for media3-ui's PlayerControlView as its speed list's tap (app.ui.MultiClickListener kind 1) takes it: the
// picked speed goes to the player and the settings popup closes. No file builds one.
package options;

import android.widget.PopupWindow;

import androidx.media3.common.Player;

public class ValuePickerHost {
    public Player player;
    public PopupWindow popup;

    public static void applyValue(ValuePickerHost host, float speed) {
        host.player.setPlaybackSpeed(speed);
    }
}
