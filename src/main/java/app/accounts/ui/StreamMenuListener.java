/*
 * Runs a server-menu action for ServerListAdapter on its MainActivity. Codes 0, 1 and 4 build a
 * confirmation dialog with the notify_log_out message, stored in mainActivity.dialogBuilder, whose
 * positive button passes MainDialogClickListener kinds 0, 1 and 2 respectively; code 0 labels its
 * buttons yes/no and the others ok/cancel. Codes 5 and 7 open an InputDialog keyed
 * CUSTOM_RTMP_SERVER or WOWZA_SERVER, seeded with the mode spinner's selected text and the
 * activity's preferences. Any other code does nothing.
 */
package app.accounts.ui;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.ads.tasks.DialogDismissListener;
import app.live.dialog2.InputDialog;
import app.live.menu.MainDialogClickListener;
import app.ui6.StringHelpers;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.main.MainActivity;

public final class StreamMenuListener implements View.OnClickListener {
    public final ServerListAdapter host;
    public final int action;

    public StreamMenuListener(ServerListAdapter serverListAdapter, int action) {
        this.host = serverListAdapter;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.host.mainActivityRef;
        // This is read before dispatch, so the spinner is queried on every click, even when only a
        // confirmation dialog is shown.
        String spinnerSelectedText = StringHelpers.getSpinnerSelectedText(mainActivity.modeSpinner, mainActivity.modeSpinner.getItems());
        int i = this.action;
        if (i == 0) {
            mainActivity.dialogBuilder = new AlertDialog.Builder(mainActivity);
            mainActivity.dialogBuilder.setMessage(mainActivity.getResources().getString(R.string.notify_log_out));
            // The dialog is not cancelable, so it stays until one of its two buttons is pressed.
            mainActivity.dialogBuilder.setCancelable(false).setPositiveButton(mainActivity.getString(R.string.yes), new MainDialogClickListener(mainActivity, 0)).setNegativeButton(mainActivity.getString(R.string.no), new DialogDismissListener(16)).create();
            mainActivity.dialogBuilder.show();
        } else if (i == 1) {
            mainActivity.dialogBuilder = new AlertDialog.Builder(mainActivity);
            mainActivity.dialogBuilder.setMessage(mainActivity.getResources().getString(R.string.notify_log_out));
            mainActivity.dialogBuilder.setCancelable(false).setPositiveButton(mainActivity.getString(R.string.ok), new MainDialogClickListener(mainActivity, 1)).setNegativeButton(mainActivity.getString(R.string.cancel), new DialogDismissListener(17)).create();
            mainActivity.dialogBuilder.show();
        } else if (i != 4) {
            if (i == 5) {
                InputDialog inputDialog = new InputDialog(mainActivity, "CUSTOM_RTMP_SERVER", spinnerSelectedText, mainActivity.preferences);
                // Color 0 is fully transparent, so only the dialog's own layout is visible.
                inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // The callback is set before show so the dialog's result reaches MainActivity.
                inputDialog.callback = mainActivity;
                inputDialog.show();
            } else if (i == 7) {
                InputDialog inputDialog2 = new InputDialog(mainActivity, "WOWZA_SERVER", spinnerSelectedText, mainActivity.preferences);
                inputDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                inputDialog2.callback = mainActivity;
                inputDialog2.show();
            }
        } else {
            mainActivity.dialogBuilder = new AlertDialog.Builder(mainActivity);
            mainActivity.dialogBuilder.setMessage(mainActivity.getResources().getString(R.string.notify_log_out));
            mainActivity.dialogBuilder.setCancelable(false).setPositiveButton(mainActivity.getString(R.string.ok), new MainDialogClickListener(mainActivity, 2)).setNegativeButton(mainActivity.getString(R.string.cancel), new DialogDismissListener(18)).create();
            mainActivity.dialogBuilder.show();
        }
    }
}
