/*
 * Click listener that closes a BottomSheetDialog; the variant picks a switch branch, and every
 * branch ends by dismissing the dialog.
 */
package app.live.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Map;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Values other than 0 and 1 go to the default branch, which behaves like variant 1.
     */
    public final int variant;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog, int variant) {
        this.variant = variant;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        BottomSheetDialog dialog = this.dialog;
        switch (variant) {
            case 0:
                // Variant 0 reads InfoFragment's help links before dismissing; the value itself is
                // not used.
                Map map = InfoFragment.Companion.getHelpLinks();
                // Dismissal comes after the lookup, so an exception from getHelpLinks would leave
                // the dialog open.
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
