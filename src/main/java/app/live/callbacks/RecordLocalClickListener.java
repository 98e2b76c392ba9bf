/*
 * Handles the two buttons of the saved-video dialog that RecordLocalUiTask builds, and reaches the
 * activity and recorder through that task. Mode 0 opens the recorded file in an external video
 * player through a FileProvider content URI. Any other mode is the OK path, which shows the ad
 * container in landscape.
 */
package app.live.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.Random;

public final class RecordLocalClickListener implements DialogInterface.OnClickListener {
    public final RecordLocalUiTask owner;
    public final int mode;

    public RecordLocalClickListener(RecordLocalUiTask record0, int mOde) {
        mode = mOde;
        owner = record0;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0 -> {
                try {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared by the app; if it does not, getUriForFile throws and
                    // the catch below handles it.
                    var uri = FileProvider.getUriForFile(owner.activity, owner.activity.getPackageName() + ".provider", new File(owner.activity.recorder.filePath));
                    var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.recorder.filePath));
                    // setDataAndType replaces the data set by the constructor, so the player gets
                    // the content URI typed as video/mp4.
                    intent.setDataAndType(uri, "video/mp4");
                    // The read grant lets the player open the content URI without needing access
                    // to the file itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    owner.activity.startActivity(intent);
                } catch (Exception e) {
                    // Failures here are recorded and reported to the user; the dialog still closes.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(owner.activity, "Unable to open video", Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                if (new Random().nextInt() % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    owner.activity.timerChronometer.getBase();
                }
                // In landscape the ad container is shown again after the dialog closes; in
                // portrait it is left as it was.
                if (owner.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    owner.activity.adsContainerCamera.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
