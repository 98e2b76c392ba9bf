/*
 * Editor-action handler whose behaviour depends on kind. Kind 0 submits chat input on SEND and
 * consumes the event. Kind 1 sends the header input's text on DONE. Kind 2 hides the soft keyboard
 * on DONE and consumes the event. The two untyped fields are cast per kind, so a listener built
 * with the wrong pair of objects fails with ClassCastException on its first matching action.
 */
package app.dashboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.binding.CameraLiveBinding;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

import kotlin.jvm.functions.Function1;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Holds an EditText for kinds 0 and 2 and a CameraLiveActivity for kind 1.
     */
    public final KeyEvent.Callback primary;
    /**
     * Holds a Function1 for kind 0, a CameraLiveBinding for kind 1 and a CameraLiveActivity for
     * kind 2.
     */
    public final Object secondary;
    public final int kind;

    public EditorActionListener(KeyEvent.Callback callback, Object obj, int kind) {
        this.kind = kind;
        this.primary = callback;
        this.secondary = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        InputMethodManager inputMethodManager = null;
        // Stays false for any action id other than the one the kind watches, so the TextView then
        // applies its own default handling.
        boolean handled = false;
        int kind = this.kind;
        KeyEvent.Callback callback = this.primary;
        Object obj = this.secondary;
        switch (kind) {
            case 0:
                // Send submits the chat input and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    DashboardUi.submitChatInput((EditText) this.primary, (Function1) this.secondary);
                    handled = true;
                    break;
                }
                break;
            case 1:
                // Kind 1 uses primary as the activity and secondary as the binding, the reverse of
                // kind 2's roles.
                CameraLiveActivity cameraLiveActivity = (CameraLiveActivity) this.primary;
                CameraLiveBinding chatScreenBinding = (CameraLiveBinding) this.secondary;
                // On DONE the text is sent, then cleared and unfocused, and
                // false is still returned, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) chatScreenBinding.headerView.edtChatInput;
                    String valueOf = String.valueOf(appCompatEditText.getText());
                    cameraLiveActivity.sendMessage(valueOf);
                    appCompatEditText.setText("");
                    appCompatEditText.clearFocus();
                    break;
                }
                break;
            default:
                // Kind 2 uses the activity only as a Context, to fetch the input method service.
                Context context = (CameraLiveActivity) obj;
                EditText editText = (EditText) callback;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Object systemService = context.getSystemService("input_method");
                    // If the service is missing or of another type, the manager stays null and the
                    // keyboard is not hidden, but the event is still reported as handled.
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    handled = true;
                    break;
                }
                break;
        }
        return handled;
    }

    /**
     * Shortcut for kind 2. The activity goes into secondary and the edit text into primary, the
     * reverse of the argument order.
     */
    public EditorActionListener(CameraLiveActivity cameraLiveActivity, EditText editText) {
        this.kind = 2;
        this.secondary = cameraLiveActivity;
        this.primary = editText;
    }
}
