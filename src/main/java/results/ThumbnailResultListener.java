package results;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.CameraActivity;

import java.io.File;

/**
 * Takes the cover picked in the camera screen's thumbnail dialog ("AddThumbnailDialog" result; the
 * fragment-result role of the merged app.callback.CallbackAdapter).
 */
public final class ThumbnailResultListener implements FragmentResultListener {
    public final CameraActivity activity;

    public ThumbnailResultListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        File coverFile = (File) result.getSerializable("COVER_FILE_RESULT_EXTRAS");
        activity.coverFile = coverFile;
        // Without a cover file the label falls back to the default thumbnail string.
        if (coverFile != null) {
            activity.displayNameText.setText(coverFile.getName());
        } else {
            activity.displayNameText.setText(activity.getString(R.string.str_thumbnail));
        }
    }
}
