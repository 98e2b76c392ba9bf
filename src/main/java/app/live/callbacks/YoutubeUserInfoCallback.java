package app.live.callbacks;

import android.text.TextUtils;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import errors.AuthError;
import listeners.AuthCallback;

/**
 * The YouTube token camera screen's Google user info answer (the screen's role, kind 29, of the
 * merged ad.view.CallbackAdapter): shows the user's name and picture and fills the title and
 * description from the name.
 */
public final class YoutubeUserInfoCallback implements AuthCallback {
    public final YoutubeCameraTokenActivity activity;

    public YoutubeUserInfoCallback(YoutubeCameraTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject obj) {
        try {
            if (obj != null && obj.optString("name", null) != null) {
                // The suffix is stripped so an address-style name shows as a plain user name.
                String userName = obj.getString("name").replace("@gmail.com", "");
                activity.displayNameText.setText(userName);
                activity.nameInput.setText(userName + activity.getResources().getString(R.string.broadcast_title));
                // A saved description takes precedence; the generated one is used only when
                // nothing, or an empty string, was saved.
                String saved = activity.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", "");
                if (TextUtils.isEmpty(saved)) {
                    activity.descriptionInput.setText(userName + " " + activity.getResources().getString(R.string.hint_text_description));
                } else {
                    activity.descriptionInput.setText(saved);
                }
            }
            if (obj != null && obj.getString("picture") != null) {
                activity.pictureUrl = obj.getString("picture");
                Picasso.get().load(obj.getString("picture")).into(activity.avatarImage);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onError(AuthError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
