/*
 * Dismisses the share options sheet when a view is clicked. It allows state loss, so the call does
 * not throw if the host has already saved its state. Both action branches behave the same.
 */
package app.live.dialog2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final ShareOptionsSheet dialog;

    public DismissClickListener(ShareOptionsSheet shareOptionsSheet, int action) {
        this.action = action;
        this.dialog = shareOptionsSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
