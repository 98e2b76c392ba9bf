/*
 * Click listener whose mode sets both the action and the type of target. Mode 0 opens the cover
 * thumbnail dialog for an Mp4Activity2, passing the file already chosen. Any other mode dismisses
 * a Dialog.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.live.dialog2.CoverThumbnailDialogFragment;

import java.io.File;

public final class ThumbnailOrDismissClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Pairing a mode with the wrong target type throws ClassCastException in onClick.
     */
    public final Object target;

    public ThumbnailOrDismissClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0: {
                Mp4Activity2 activity = (Mp4Activity2) target;
                File file = activity.videoFile;
                CoverThumbnailDialogFragment dialog = new CoverThumbnailDialogFragment();
                // With no file chosen yet, the fragment gets no arguments bundle at all.
                if (file != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("COVER_FILE_EXTRAS", file);
                    dialog.setArguments(bundle);
                }
                dialog.show(activity.getSupportFragmentManager(), "AddThumbnailDialog");
                return;
            }
            default: {
                ((Dialog) target).dismiss();
                return;
            }
        }
    }
}
