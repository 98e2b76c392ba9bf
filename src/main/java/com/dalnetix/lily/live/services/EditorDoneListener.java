/*
 * Clears a text field's focus when the editor reports the done action.
 */
package com.dalnetix.lily.live.services;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final int mode;

    public EditorDoneListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int mode = this.mode;
        boolean z = false;
        // Mode 0 returns true after a done action, marking the event handled. Any other mode
        // clears focus yet returns false, so the default editor handling still runs. Every other
        // action returns false in both modes.
        switch (mode) {
            case 0:
                // 6 is the "done" IME action
                if (i == 6) {
                    textView.clearFocus();
                    z = true;
                }
                break;
            default: {
                if (i == 6) {
                    textView.clearFocus();
                }
                break;
            }
        }
        return z;
    }
}
