package app.live.menu;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.main.MainActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.ui6.StringHelpers;

/**
 * The older main screen's mode spinner (the mode role of app.ads.bridge.AdBridge, kind 24): shows the
 * picked mode's icon in the toolbar and keeps the mode under LIVE_MODE.
 */
public final class LiveModeSelectedListener implements MaterialSpinner.OnItemSelectedListener<Object> {

    public final MainActivity activity;

    public LiveModeSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemSelected(MaterialSpinner spinner, int index, long id, Object item) {
        MainActivity activity = this.activity;
        if (StringHelpers.spinnerItemEquals(spinner, index, "CAMERA LIVE")) {
            activity.iconView.setImageResource(R.drawable.ic_videocam_32);
        } else if (StringHelpers.spinnerItemEquals(spinner, index, "SCREEN LIVE")) {
            activity.iconView.setImageResource(R.drawable.ic_cast);
        } else if (StringHelpers.spinnerItemEquals(spinner, index, "MP4 FILE LIVE")) {
            activity.iconView.setImageResource(R.drawable.ic_movie);
        }
        // The mode is stored as the item's string form, whether or not it matched one of the icon
        // cases above.
        activity.preferences.edit().putString("LIVE_MODE", spinner.getItems().get(index).toString()).apply();
    }
}
