/*
 * Dialog button handler for the setup activity, with behaviour chosen by mode; the clicked button
 * index is ignored.
 */
package app.garvavex;

import android.content.DialogInterface;

import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity;

public final class SetupDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final GarvaVexSetupActivity activity;

    public /* synthetic */ SetupDialogClickListener(GarvaVexSetupActivity garvaVexSetupActivity, int mode) {
        this.mode = mode;
        this.activity = garvaVexSetupActivity;
    }

    @java.lang.Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                boolean z = GarvaVexSetupActivity.isSetupShowing;
                // Mode 0 only calls openAppSettings on the activity.
                activity.openAppSettings();
                break;
            default:
                // The flag is set before startLiveIfReady runs, so that call already sees the
                // restriction as accepted.
                activity.restrictionAccepted = true;
                activity.startLiveIfReady();
                break;
        }
    }
}
