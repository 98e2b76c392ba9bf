/*
 * Handles a two-button dialog through a MenuItemClickListener whose target is the main activity.
 * Type 0 starts the screen streaming service for local recording; any other type opens the
 * recorder app's Play Store web page.
 */
package app.live.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnetix.lily.live.activities.main.MainActivity;
import com.dalnetix.lily.live.services.ScreenStreamService;

public final class ScreenRecordDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final MenuItemClickListener listener;

    public ScreenRecordDialogClickListener(MenuItemClickListener accountSwitchDialogListener, int type) {
        this.type = type;
        this.listener = accountSwitchDialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.type;
        MenuItemClickListener listener = this.listener;
        switch (kind) {
            case 0:
                // The cast relies on the listener's target being a MainActivity; any other target
                // throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) listener.getTarget();
                Intent intent = new Intent(mainActivity.getApplicationContext(), ScreenStreamService.class);
                // RECORD_LOCAL is passed as SERVER, the same value the drawer uses when it opens
                // the config screen.
                intent.putExtra("SERVER", "RECORD_LOCAL");
                mainActivity.startService(intent);
                return;
            default:
                MainActivity mainActivity2 = (MainActivity) listener.getTarget();
                // The web URL is opened directly, with no market scheme attempt and so no
                // ActivityNotFoundException fallback.
                mainActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.recorder")));
                return;
        }
    }
}
