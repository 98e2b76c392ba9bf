package selection;

import android.widget.ImageView;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * The camera screen's resolution spinner listener (kind 26; the quality-spinner role of the merged
 * ad.view.CallbackAdapter): shows the picked resolution's icon and saves the pick.
 */
public final class CallbackAdapter implements MaterialSpinner.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        CameraActivity activity = (CameraActivity) target;
        List resolutionIcons = activity.resolutionIcons;
        ImageView qualityImage = activity.qualityImage;
        String resolution = spinner.getItems().get(position).toString();
        // 360p and 240p share one icon; a value matching none of the listed resolutions keeps the
        // current icon but is still saved below.
        switch (resolution) {
            case "720p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(1));
                break;
            case "480p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(0));
                break;
            case "1080p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(2));
                break;
            case "360p":
            case "240p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(3));
                break;
            default:
                break;
        }
        activity.preferences.edit().putString("SETTING_RESOLUTION", resolution).commit();
    }
}
