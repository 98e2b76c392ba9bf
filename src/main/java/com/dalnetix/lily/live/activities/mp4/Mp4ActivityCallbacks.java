/*
 * Bundles three listeners for an Mp4Activity2 screen. As a fragment result listener, it stores the
 * cover file that comes back and labels it. As a spinner listener, it swaps the quality icon and
 * saves the chosen resolution. As an auth listener, it shows either the error panes or the start
 * and share controls.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import app.ui6.StringHelpers;
import authflow.AuthListener;
import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.List;

import errors.AuthError;

public final class Mp4ActivityCallbacks implements MaterialSpinner.OnItemSelectedListener, FragmentResultListener, AuthListener {
    public final Mp4Activity2 activity;

    public Mp4ActivityCallbacks(Mp4Activity2 mp4Activity2) {
        this.activity = mp4Activity2;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        Mp4Activity2 mp4Activity2 = this.activity;
        // A missing file resets the label to the default thumbnail text.
        mp4Activity2.videoFile = (File) bundle.getSerializable("COVER_FILE_RESULT_EXTRAS");
        if (mp4Activity2.videoFile != null) {
            mp4Activity2.thumbnailNameText.setText(mp4Activity2.videoFile.getName());
        } else {
            mp4Activity2.thumbnailNameText.setText(mp4Activity2.getString(R.string.str_thumbnail));
        }
    }

    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int i, long id, Object item) {
        Mp4Activity2 mp4Activity2 = this.activity;
        // resolutionValues holds icons: index 1 for 720p and 0 for 480p. Any other choice leaves
        // the icon as it is but is still saved.
        List<Integer> list = mp4Activity2.resolutionValues;
        if (StringHelpers.spinnerItemEquals(materialSpinner, i, "720p")) {
            mp4Activity2.qualityImage.setImageResource(list.get(1));
        } else if (StringHelpers.spinnerItemEquals(materialSpinner, i, "480p")) {
            mp4Activity2.qualityImage.setImageResource(list.get(0));
        }
        // commit writes synchronously, storing the item's text, such as "720p".
        mp4Activity2.preferences.edit().putString("SETTING_RESOLUTION", materialSpinner.getItems().get(i).toString()).commit();
    }

    @Override
    public void onError(AuthError authError) {
        FirebaseCrashlytics.getInstance().recordException(authError);
        // Both auth callbacks need the activity to be a TwitchMp4Activity, or the cast throws.
        TwitchMp4Activity mp4Activity2 = (TwitchMp4Activity) this.activity;
        // The error state hides the spinner and shows the
        // error and info panes.
        mp4Activity2.transCircleButton.setVisibility(View.VISIBLE);
        mp4Activity2.createButton.setVisibility(View.VISIBLE);
        mp4Activity2.progressBar.setVisibility(View.GONE);
        mp4Activity2.infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        TwitchMp4Activity activity = (TwitchMp4Activity) this.activity;
        activity.transCircleButton.setVisibility(View.VISIBLE);
        activity.startButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.shareLayout.setVisibility(View.VISIBLE);
        activity.shareFileStreamLayout.setVisibility(View.VISIBLE);
        // The live link shown for sharing is the Twitch account's URL.
        activity.liveLinkEdit.setText(activity.account.getUrl());
    }
}
