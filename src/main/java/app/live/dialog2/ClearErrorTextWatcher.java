/*
 * Clears the error shown on one of two fields of an ErrorFieldHost as soon as the watched text
 * becomes non-empty. The action code picks the field: 0 targets option1, and any other value
 * targets option2. Only afterTextChanged does any work; the before and on-change callbacks return
 * at once.
 */
package app.live.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.ErrorFieldHost;

public final class ClearErrorTextWatcher implements TextWatcher {
    public final int action;
    public final ErrorFieldHost inputLayout;

    public ClearErrorTextWatcher(ErrorFieldHost errorFieldHost, int action) {
        this.action = action;
        this.inputLayout = errorFieldHost;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.action) {
            case 0:
                // A null or empty Editable leaves any current error in place, so deleting all the
                // text does not clear it. Typing a single character does.
                if (s != null && s.length() > 0) {
                    this.inputLayout.option1.setError(null);
                    return;
                }
                return;
            default:
                if (s != null && s.length() > 0) {
                    this.inputLayout.option2.setError(null);
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.action) {
            case 0:
            // Both labels reach the same plain return: TextWatcher requires this method, but no
            // action code uses it.
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.action) {
            case 0:
            default:
                return;
        }
    }

    private final void ignoreFirstBefore(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreFirstOnChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreSecondBefore(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreSecondOnChange(int i, int i2, int i3, CharSequence charSequence) {
    }
}
