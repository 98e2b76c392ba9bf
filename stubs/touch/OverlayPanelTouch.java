// Stand-in for a merged touch listener under the app's name (a library internal) that a chat message's popup menu
// gets: it leaves every touch to the popup.
package touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class OverlayPanelTouch implements View.OnTouchListener {
    public final PopupWindow popup;
    public final int kind;

    public OverlayPanelTouch(PopupWindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
