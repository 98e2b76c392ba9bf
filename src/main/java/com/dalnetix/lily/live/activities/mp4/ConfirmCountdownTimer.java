/*
 * Counts down ten seconds on a dialog button, relabelling it once a second with the button's
 * original text and the seconds left. If the dialog is still showing when time runs out, the timer
 * dismisses it and marks the owning Mp4Activity2 stopped.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;


public final class ConfirmCountdownTimer extends CountDownTimer {
    public final ConfirmDialogShowListener owner;
    public final Button button;
    public final CharSequence buttonText;
    public final DialogInterface dialog;

    public ConfirmCountdownTimer(ConfirmDialogShowListener owner, Button button, CharSequence buttonText, DialogInterface dialogInterface) {
        // 10000 ms in total, with a tick every 1000 ms.
        super(10000L, 1000L);
        this.owner = owner;
        this.button = button;
        this.buttonText = buttonText;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onFinish() {
        DialogInterface dialog = this.dialog;
        // If the user has already closed the dialog, expiry does nothing.
        if (((androidx.appcompat.app.AlertDialog) dialog).isShowing()) {
            dialog.dismiss();
            Mp4Activity2 activity = this.owner.activity;
            activity.stopped = true;
            activity.markStopped();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Button button = this.button;
        Locale locale = Locale.getDefault();
        // -~n equals n + 1, so 9400 ms left gives 9 seconds and the label shows "(10)".
        Object[] args = new Object[]{this.buttonText, -~TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)};
        String text = String.format(locale, "%s (%d)", args);
        button.setText(text);
    }
}
