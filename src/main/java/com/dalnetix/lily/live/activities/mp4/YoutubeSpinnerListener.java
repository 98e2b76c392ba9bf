/*
 * Handles selections in two spinners of YoutubeMp4Activity: type 0 handles the privacy choice and
 * any other type handles the broadcast mode. Each updates an icon for known values and then stores
 * the selected item's text in preferences.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.dalnetix.lily.live.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import app.ui6.StringHelpers;

public final class YoutubeSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    public final int type;
    public final YoutubeMp4Activity activity;

    public YoutubeSpinnerListener(YoutubeMp4Activity youtubeMp4Activity, int type) {
        this.type = type;
        this.activity = youtubeMp4Activity;
    }

    @Override // MaterialSpinner.OnItemSelectedListener
    public final void onItemSelected(MaterialSpinner materialSpinner, int i, long id, Object item) {
        switch (this.type) {
            case 0:
                YoutubeMp4Activity youtubeMp4Activity = this.activity;
                // privacyIcons must hold at least two Integer resource ids: index 0 for public and
                // index 1 for private.
                List list = youtubeMp4Activity.privacyIcons;
                if (StringHelpers.spinnerItemEquals(materialSpinner, i, "public")) {
                    youtubeMp4Activity.privacyStatusImage.setImageResource(((Integer) list.get(0)).intValue());
                } else if (StringHelpers.spinnerItemEquals(materialSpinner, i, "private")) {
                    youtubeMp4Activity.privacyStatusImage.setImageResource(((Integer) list.get(1)).intValue());
                }
                // Any other value, such as unlisted, keeps the current icon but is still saved;
                // commit writes synchronously on the calling thread.
                youtubeMp4Activity.preferences.edit().putString("YOUTUBE_PRIVACY", materialSpinner.getItems().get(i).toString()).commit();
                return;
            default:
                boolean spinnerItemEquals = StringHelpers.spinnerItemEquals(materialSpinner, i, "Stream Now");
                // This assignment compiles only because YoutubeMp4Activity is a subtype of
                // Mp4Activity2.
                Mp4Activity2 mp4Activity2 = this.activity;
                if (spinnerItemEquals) {
                    mp4Activity2.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna);
                } else if (StringHelpers.spinnerItemEquals(materialSpinner, i, "Event")) {
                    mp4Activity2.youtubeModeImage.setImageResource(R.drawable.ic_event);
                }
                mp4Activity2.preferences.edit().putString("YOUTUBE_TYPE", materialSpinner.getItems().get(i).toString()).commit();
                return;
        }
    }
}
