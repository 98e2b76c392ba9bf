// Stand-in for AppCompat's delegate implementation (AppCompatDelegateImpl, whose action mode fields are private to
// the library) under a short name: the window, its sub-decor and the action mode's bar, popup and fade.
package appcompat;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class CompatDelegate {
    public final Window window;
    public final View subDecor;
    public final Object appCompatCallback;
    public ActionMode actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public ViewPropertyAnimatorCompat fadeAnim;
    /** Whether back takes the action mode down (while one is shown). */
    public boolean backCallbackEnabled;

    /** Shows the action mode popup at the top of the decor once it is laid out. */
    public final Runnable showActionModePopup = () -> {
        if (actionModePopup != null) {
            actionModePopup.showAtLocation(actionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        }
    };

    public CompatDelegate(Window window, View subDecor, Object appCompatCallback) {
        this.window = window;
        this.subDecor = subDecor;
        this.appCompatCallback = appCompatCallback;
    }

    public void updateBackCallbackState() {
        backCallbackEnabled = actionMode != null;
    }
}
