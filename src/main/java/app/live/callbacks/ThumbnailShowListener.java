/*
 * Loads a preview image of the saved recording into the saved-video dialog when that dialog is
 * shown. It reads the file path through the RecordLocalUiTask that built the dialog.
 */
package app.live.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.dalnetix.lily.live.R;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

public final class ThumbnailShowListener implements DialogInterface.OnShowListener {
    public final RecordLocalUiTask owner;
    public final AlertDialog dialog;

    public ThumbnailShowListener(RecordLocalUiTask record0, AlertDialog alertDialog) {
        owner = record0;
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        try {
            // The image view comes from the layout set on the dialog and can be looked up only
            // once the dialog is shown, so the lookup runs in onShow rather than while the dialog
            // is built.
            var view = (ImageView) dialog.findViewById(R.id.dialog_imageview);
            Glide.with(owner.activity).asBitmap().load(
                    Uri.fromFile(
                            new File(owner.activity.recorder.filePath)
                    )
            ).into(view);

        } catch (Exception e) {
            // Exceptions thrown while starting the load are only recorded, so the dialog stays
            // open with an empty preview.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
