package app.live.callbacks;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The YouTube camera screens' stream type spinner ("Stream Now" or "Event"; the type role, kinds
 * 20 and 21, of the merged app.live.dialog2.MultiCallback): shows the type's icon and saves the
 * pick as YOUTUBE_TYPE.
 */
public final class YoutubeTypeSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    public final CameraActivity activity;
    public final int kind;

    public YoutubeTypeSpinnerListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        String type = spinner.getItems().get(position).toString();
        // Labels matching neither option leave the image unchanged, but the selection is still
        // saved.
        if (type.equals("Stream Now")) {
            activity.youtubeModeImage.setImageResource(2131232284);
        } else if (type.equals("Event")) {
            activity.youtubeModeImage.setImageResource(2131232118);
        }
        // commit writes synchronously, so the saved type is readable as soon as this returns.
        activity.preferences.edit().putString("YOUTUBE_TYPE", type).commit();
    }
}
