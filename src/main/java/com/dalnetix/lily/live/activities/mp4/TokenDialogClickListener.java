/*
 * From a dialog button on YoutubeMp4TokenActivity, opens a fixed YouTube live dashboard address
 * through ToastHelper.openUrl, with a query that asks to approve browser access.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;

import app.graphics.blend.ToastHelper;

public final class TokenDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final YoutubeMp4TokenActivity activity;

    public TokenDialogClickListener(YoutubeMp4TokenActivity youtubeMp4TokenActivity, int type) {
        this.type = type;
        this.activity = youtubeMp4TokenActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 0 and every other type reach identical openUrl calls, so the value of type does not
        // change the result.
        switch (this.type) {
            case 0:
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
            default:
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
        }
    }
}
