/*
 * Serves YoutubeMp4TokenActivity in two roles. As an auth callback, it fills the display name and
 * avatar from profile JSON, loading the avatar with Picasso. As a spinner listener in mode 0, it
 * sets the privacy icon and saves YOUTUBE_PRIVACY. In any other mode, it sets the broadcast-type
 * icon and saves YOUTUBE_TYPE.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.ui6.StringHelpers;
import listeners.AuthCallback;
import errors.AuthError;
import org.json.JSONObject;

public final class YoutubeProfileCallback implements MaterialSpinner.OnItemSelectedListener, AuthCallback {
    public final int mode;
    public final YoutubeMp4TokenActivity activity;

    public YoutubeProfileCallback(YoutubeMp4TokenActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        String displayName;
        String name;
        YoutubeMp4TokenActivity youtubeMp4TokenActivity = this.activity;
        try {
            // The "name" field has any "@gmail.com" suffix stripped for display; a missing field
            // leaves the name unset, and the picture is still loaded.
            name = jsonObject.optString("name", null);
            displayName = name == null ? null : name.replace("@gmail.com", "");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }
        try {
            if (name != null) {
                youtubeMp4TokenActivity.displayNameText.setText(displayName);
            }
            // A missing "picture" field throws JSONException, which the catch records, leaving the
            // avatar unchanged.
            if (jsonObject.getString("picture") != null) {
                Picasso.get().load(jsonObject.getString("picture")).into(youtubeMp4TokenActivity.avatarImage);
            }
        } catch (Exception e2) {
            FirebaseCrashlytics.getInstance().recordException(e2);
        }
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

        int i = this.mode;
        YoutubeMp4TokenActivity youtubeMp4TokenActivity = this.activity;
        switch (i) {
            case 0: {
                // privacyIcons index 0 is the public icon and index 1 is the private icon.
                List<Integer> list = youtubeMp4TokenActivity.privacyIcons;
                if (StringHelpers.spinnerItemEquals(view, position, "public")) {
                    youtubeMp4TokenActivity.privacyStatusImage.setImageResource(list.get(0));
                } else if (StringHelpers.spinnerItemEquals(view, position, "private")) {
                    youtubeMp4TokenActivity.privacyStatusImage.setImageResource(list.get(1));
                }
                // The selected text is saved even when it matches neither label.
                youtubeMp4TokenActivity.preferences.edit().putString("YOUTUBE_PRIVACY", view.getItems().get(position).toString()).commit();

                return;
            }
        }
        // Every mode other than 0 leaves the switch and lands here.
        Mp4Activity2 mp4Activity2 = youtubeMp4TokenActivity;
        if (StringHelpers.spinnerItemEquals(view, position, "Stream Now")) {
            mp4Activity2.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna);
        } else if (StringHelpers.spinnerItemEquals(view, position, "Event")) {
            mp4Activity2.youtubeModeImage.setImageResource(R.drawable.ic_event);
        }
        // commit stores the choice synchronously, such as "Event".
        mp4Activity2.preferences.edit().putString("YOUTUBE_TYPE", view.getItems().get(position).toString()).commit();
    }

    @Override
    public void onError(AuthError authError) {
    }
}
