package app.live.callbacks;

import android.widget.ImageView;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * The YouTube camera screens' privacy spinner (the privacy role, kinds 22 and 23, of the merged
 * app.dispatch5.TaggedDispatcher): shows the picked privacy's icon and saves the pick as
 * YOUTUBE_PRIVACY. Kind 22 holds a YoutubeCameraTokenActivity, any other kind a
 * YoutubeStreamActivity; they differ only in which icon list they read.
 */
public final class PrivacySpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    public final CameraActivity activity;
    public final int kind;

    public PrivacySpinnerListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        List iconResIds = kind == 22
                ? ((YoutubeCameraTokenActivity) activity).effectImageIds
                : ((YoutubeStreamActivity) activity).privacyIcons;
        ImageView privacyStatusImage = activity.privacyStatusImage;
        String privacy = view.getItems().get(position).toString();
        if (privacy.equals("public")) {
            privacyStatusImage.setImageResource((Integer) iconResIds.get(0));
        } else if (privacy.equals("private")) {
            privacyStatusImage.setImageResource((Integer) iconResIds.get(1));
        } else if (privacy.equals("unlisted")) {
            privacyStatusImage.setImageResource(2131232189);
        }
        // commit writes the pick synchronously on the calling thread.
        activity.preferences.edit().putString("YOUTUBE_PRIVACY", privacy).commit();
    }
}
