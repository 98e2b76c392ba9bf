/*
 * Serves two kinds of popup dismissal through one listener class, chosen by kind. Kind 0 treats
 * target as a MaterialSpinner; any other value treats it as a PopupCallback and forwards
 * onPopupDismissed. The cast happens on each dismissal, so a target that does not match its kind
 * throws a ClassCastException.
 */
package app.spinner;

import android.widget.PopupWindow;

import com.jaredrummler.materialspinner.MaterialSpinner;

import popup.PopupCallback;

public final class SpinnerDismissListener implements PopupWindow.OnDismissListener {

    public final int kind;

    public final Object target;

    public SpinnerDismissListener(final Object embed, final int kind) {
        this.kind = kind;
        this.target = embed;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                final MaterialSpinner materialSpinner = (MaterialSpinner) target;
                if (!materialSpinner.g) {
                    materialSpinner.a(false);
                }

            }
            break;
            default:
                ((PopupCallback) target).onPopupDismissed();
        }
    }
}
