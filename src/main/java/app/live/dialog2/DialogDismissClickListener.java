/*
 * Dismisses the poll result fragment on click. The three branches of the action switch (0, 1 and
 * any other code) make the same dismiss call, so the action code does not change the behavior.
 */
package app.live.dialog2;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final PollResultFragment dialog;

    public DialogDismissClickListener(PollResultFragment pollResultFragment, int action) {
        this.action = action;
        this.dialog = pollResultFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
