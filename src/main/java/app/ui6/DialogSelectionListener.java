/*
 * Positive-button handler for the audio source warnings that applies the captured spinner position
 * to the owner's ConfigActivity; both modes do the same.
 */
package app.ui6;

import android.content.DialogInterface;

import com.dalnetix.lily.live.activities.ConfigActivity;

public final class DialogSelectionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ConfigItemSelectedListener owner;
    public final int index;

    public DialogSelectionListener(ConfigItemSelectedListener owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        // The spinner position from when the dialog was built, not the index of the clicked
        // button.
        this.index = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            ConfigActivity.applyChoice((ConfigActivity) owner.target, index);
        } else {
            ConfigActivity.applyChoice((ConfigActivity) owner.target, index);
        }
    }
}
