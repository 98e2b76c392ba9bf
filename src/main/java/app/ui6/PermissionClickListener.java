/*
 * Click handler for the screen stream activity with two modes. Mode 0 toggles screen sharing once
 * storage write and audio recording permissions are both granted, and otherwise requests them or
 * explains through a snackbar. Every other mode opens the system app details settings page for
 * this package.
 */
package app.ui6;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnetix.lily.live.activities.ScreenStreamActivity;
import com.google.android.material.snackbar.Snackbar;

import app.ui.adapters.ActionClickListener;

public final class PermissionClickListener implements View.OnClickListener {
    public final ScreenStreamActivity activity;
    public final int mode;

    public PermissionClickListener(ScreenStreamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ScreenStreamActivity activity = this.activity;
                // checkSelfPermission returns 0 for a granted permission, so both flags are true
                // only when each permission is granted.
                boolean storagePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                boolean permission = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0;
                if (storagePermission && permission) {
                    activity.onToggleScreenShare(v);
                } else {
                    ScreenStreamActivity activity2 = activity;
                    String or = "android.permission.WRITE_EXTERNAL_STORAGE";
                    String ov = "android.permission.RECORD_AUDIO";
                    // When neither permission needs a rationale, both are requested together under
                    // request code 10, which reaches the activity's permission result callback.
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(activity2, or) || ActivityCompat.shouldShowRequestPermissionRationale(activity2, ov))) {
                        ActivityCompat.requestPermissions(activity2, new String[]{or, ov}, 10);
                    } else {
                        // Otherwise the record switch is set back to off and an indefinite
                        // snackbar (duration -2) is shown, whose ENABLE action goes to
                        // ActionClickListener mode 9.
                        activity2.recordToggle.setChecked(false);

                        Snackbar snackbar = Snackbar.make(activity2.findViewById(android.R.id.content), "label permission", -2)
                                .setAction("ENABLE", new ActionClickListener(this, 9));

                        snackbar.show();
                    }
                }
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                ScreenStreamActivity ctx = this.activity;
                intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start settings outside this app's
                // back stack, drop it from history once left and keep it out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ctx.startActivity(intent);
                break;
        }
    }
}
