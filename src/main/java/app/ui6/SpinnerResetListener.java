/*
 * Negative-button handler for the audio source warnings that moves the activity's audio spinner by
 * setSelection, to 0 in mode 0 and to 2 in any other mode.
 */
package app.ui6;

import android.content.DialogInterface;

import com.dalnetix.lily.live.activities.ConfigActivity;

public final class SpinnerResetListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ConfigItemSelectedListener owner;

    public SpinnerResetListener(ConfigItemSelectedListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode == 0) {
            ((ConfigActivity) owner.target).audioSpinner.setSelection(0);
        } else {
            ((ConfigActivity) owner.target).audioSpinner.setSelection(2);
        }
    }
}
