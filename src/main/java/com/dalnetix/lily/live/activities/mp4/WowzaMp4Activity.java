/*
 * Adapts the shared MP4 streaming screen to Wowza. onCreate hides the account, name, description
 * and create views and shows the start button directly. Start checks that a file is chosen, swaps
 * the start controls for the progress bar and hands over to the base class's startStreaming; done
 * recreates the activity. The Wowza preferences are read in onCreate and again in onComplete.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.graphics.blend.ToastHelper;

import java.util.Arrays;
import java.util.List;

public class WowzaMp4Activity extends Mp4Activity2 {

    public final List toggleIds = Arrays.asList(R.id.ll_title_live, R.id.ll_description_live);
    public final List hideIds = Arrays.asList(R.id.ll_stream_key, R.id.ll_stream_url);

    /**
     * Runs the base stop handling, then queues mode 6 of AdShowTask on the UI thread.
     */
    @Override
    public final void onStreamStopped() {
        super.onStreamStopped();
        runOnUiThread(new AdShowTask(this, 6));
    }

    @Override
    public final void setupLayout() {

    }

    /**
     * stopped is set before the controller is asked to stop, so it stays set even if stopping
     * throws. An IllegalStateException is sent to Crashlytics, the activity is recreated and a
     * long toast is shown.
     */
    @Override
    public final void markStopped() {
        stopped = true;
        try {
            streamController.stopStream();
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            recreate();
            Toast.makeText(this, "Your Decoder not support this feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(Exception e) {
    }

    /**
     * After the base click handling and a one-second blink on buttons, handles create, start and
     * done.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view instanceof ImageButton || view instanceof Button) {
            blinkAnimation.setDuration(1000);
            view.startAnimation(blinkAnimation);
        }
        switch (view.getId()) {
            case R.id.btnCreate:
                transCircleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                createButton.setVisibility(View.GONE);
                transCircleButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btnStart:
                // Without a chosen file, start shows a toast and leaves every view as it is.
                if (filePath == null) {
                    ToastHelper.show(this, "File not found");
                    return;
                }
                // Start and the circle button are hidden while the stream starts, leaving only the
                // progress bar on screen.
                progressBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                transCircleButton.setVisibility(View.GONE);
                startStreaming();
                break;
            case R.id.btnDone:
                // Recreating runs onCreate again and restores the first layout.
                this.recreate();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Needs the base onCreate to have bound the shared views and preferences before they are
        // hidden or shown here.
        super.onCreate(savedInstanceState);
        this.displayNameText.setVisibility(View.GONE);
        this.youtubePrivacyLayout.setVisibility(View.INVISIBLE);
        this.youtubeTypeLayout.setVisibility(View.INVISIBLE);
        this.nameEdit.setVisibility(View.INVISIBLE);
        this.descriptionEdit.setVisibility(View.GONE);
        this.avatarImage.setVisibility(View.INVISIBLE);
        this.createButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.GONE);
        // The saved Wowza settings are read here but not kept
        preferences.getString("WOWZA_HOST", null);
        // A missing or non-numeric port is skipped, since the value is not kept.
        try {
            Integer.valueOf(preferences.getString("WOWZA_PORT", null)).intValue();
        } catch (NumberFormatException ignored) {
        }
        preferences.getString("WOWZA_APPLICATION_NAME", null);
        preferences.getString("WOWZA_STREAM_NAME", null);
        preferences.getString("WOWZA_USERNAME", null);
        preferences.getString("WOWZA_PASSWORD", null);
    }


    @Override
    public final void onFailure(Exception e) {
    }

    /**
     * Same reads as onCreate, except that the username and password are read only when WOWZA_AUTH
     * is true; WOWZA_AUTH defaults to false when unset.
     */
    @Override
    public final void onComplete() {
        // The saved Wowza settings are read here but not kept
        preferences.getString("WOWZA_HOST", null);
        // A missing or non-numeric port is skipped the same way.
        try {
            Integer.valueOf(preferences.getString("WOWZA_PORT", null)).intValue();
        } catch (NumberFormatException ignored) {
        }
        preferences.getString("WOWZA_APPLICATION_NAME", null);
        preferences.getString("WOWZA_STREAM_NAME", null);
        if (preferences.getBoolean("WOWZA_AUTH", false)) {
            preferences.getString("WOWZA_USERNAME", null);
            preferences.getString("WOWZA_PASSWORD", null);
        }
    }
}
