/*
 * Handles a button click on a dialog shown by a YoutubeMp4Activity and sends the user to the
 * YouTube live dashboard in a browser. Both modes currently perform the same action through
 * ToastHelper.openUrl, and the activity is cast on each click.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.graphics.blend.ToastHelper;

public final class Mp4DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * 0 runs openDashboard; any other value runs openDashboardAgain; both open the same address.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public Mp4DialogClickListener2(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both modes cast to YoutubeMp4Activity (Mp4Activity's dialog recreates the screen
        // itself), so a mismatched activity throws ClassCastException on click.
        switch (mode) {
            case 0:
                openDashboard((YoutubeMp4Activity) activity);
                break;
            default:
                openDashboardAgain((YoutubeMp4Activity) activity);
                break;
        }
    }

    private void openDashboardAgain(YoutubeMp4Activity act) {
        // The query parameter on the dashboard address asks YouTube to approve browser access for
        // the account.
        ToastHelper.openUrl(act, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
    }

    private void openDashboard(YoutubeMp4Activity act) {
        ToastHelper.openUrl(act, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
    }
}
