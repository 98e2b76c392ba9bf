/*
 * Dismisses its dialog when a view is clicked; kind is stored, but every kind takes the same
 * dismiss path.
 */
package app.ads.tasks;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    /**
     * The dialog is held by this listener for as long as the listener lives.
     */
    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
