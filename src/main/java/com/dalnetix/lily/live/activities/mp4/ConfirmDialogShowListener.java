/*
 * When the dialog appears, takes its positive button (-1 is DialogInterface.BUTTON_POSITIVE) and
 * starts a ConfirmCountdownTimer on it.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;
import android.widget.Button;


public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    public final Mp4Activity2 activity;

    public ConfirmDialogShowListener(Mp4Activity2 mp4Activity2) {
        this.activity = mp4Activity2;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Button button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(-1);
        // The label is read before the timer changes it, so each tick rebuilds the text from the
        // original words.
        CharSequence buttonText = button.getText();
        new ConfirmCountdownTimer(this, button, buttonText, dialog).start();
    }
}
