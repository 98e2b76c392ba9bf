package app.live.dialog2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalnetix.lily.live.R;

/**
 * Action 0 toggles the Wowza password field (the sixth), action 1 the custom RTMP one (the fourth).
 */
public final class PasswordVisibilityTouchListener implements View.OnTouchListener {
    public final int actionId;
    public final InputDialog owner;

    public PasswordVisibilityTouchListener(InputDialog inputDialog, int actionId) {
        this.actionId = actionId;
        this.owner = inputDialog;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onTouch;
        switch (this.actionId) {
            case 0:
                onTouch = togglePasswordVisibility(this.owner.sixthInput, motionEvent);
                break;
            default:
                onTouch = togglePasswordVisibility(this.owner.fourthInput, motionEvent);
                break;
        }
        return onTouch;
    }

    // Toggles between hidden and visible password when the end drawable is tapped
    private static boolean togglePasswordVisibility(EditText passwordInput, MotionEvent event) {
        boolean handled = false;
        // Only the finger lift counts, so a single tap toggles once instead of on both down and
        // up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float rawX = event.getRawX();
            int[] location = new int[2];
            passwordInput.getLocationOnScreen(location);
            // A tap counts only within the end drawable's width from the field's right edge; rawX
            // and the field's edge are both measured in screen coordinates.
            if (rawX >= location[0] + passwordInput.getWidth()
                    - passwordInput.getCompoundDrawables()[2].getBounds().width()) {
                // 144 is text with visible password and 129 is text with hidden password, so each
                // tap flips between them.
                if (passwordInput.getInputType() == 144) {
                    passwordInput.setInputType(129);
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
                } else {
                    passwordInput.setInputType(144);
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
                }
                // Returning true consumes the tap so the field does not also handle it as a normal
                // touch.
                handled = true;
            }
        }
        return handled;
    }
}
