/*
 * Click listener holding a DescriptionSheetFragment and an action code; a click dismisses the
 * fragment whatever the action value is.
 */
package app.preferences.ui;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;

    public final DescriptionSheetFragment dialog;

    public DialogClickListener(DescriptionSheetFragment fragment, int act) {
        action = act;
        dialog = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
