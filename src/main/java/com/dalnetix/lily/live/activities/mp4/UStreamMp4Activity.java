/*
 * Adapts the shared MP4 streaming screen to UStream, where no channel is set up through an API.
 * onCreate hides the account, title and create views and shows the start button directly. The
 * server URL and stream key are read from preferences at creation and again in onComplete. Start
 * streams the chosen file to the URL and key joined by a slash.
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

public class UStreamMp4Activity extends Mp4Activity2 {

    /**
     * Both are read from preferences and may be null; string joining then writes the word null
     * into the stream URL.
     */
    public String serverUrl;
    public String streamKey;

    public final List toggleIds = Arrays.asList(R.id.ll_title_live, R.id.ll_description_live);
    public final List hideIds = Arrays.asList(R.id.ll_stream_key, R.id.ll_stream_url);

    /**
     * Runs the base stop handling, then queues mode 5 of AdShowTask on the UI thread.
     */
    @Override
    public final void onStreamStopped() {
        super.onStreamStopped();
        runOnUiThread(new AdShowTask(this, 5));
    }

    @Override
    public final void setupLayout() {

    }


    /**
     * stopped is set before stopping, so it holds even if the controller throws; the
     * IllegalStateException path reports, recreates and shows a toast.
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
     * After the base handling and the button blink, only create and start are handled here.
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
                String title = this.nameEdit.getText().toString();
                // Each selected index must lie within its spinner's item list, or get throws.
                String status = this.statusSpinner.getItems().get(this.statusSpinner.getSelectedIndex()).toString();
                String quality = this.qualitySpinner.getItems().get(this.qualitySpinner.getSelectedIndex()).toString();
                // The create branch ends with the start controls and the progress bar visible.
                transCircleButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btnStart:
                if (filePath == null) {
                    ToastHelper.show(this, "File not found");
                    return;
                }
                super.onStartStream(serverUrl + "/" + streamKey);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.infoLayout.setVisibility(View.GONE);
        this.displayNameText.setVisibility(View.GONE);
        this.youtubePrivacyLayout.setVisibility(View.INVISIBLE);
        this.youtubeTypeLayout.setVisibility(View.INVISIBLE);
        this.nameEdit.setVisibility(View.INVISIBLE);
        this.avatarImage.setVisibility(View.INVISIBLE);
        this.createButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        descriptionEdit.setVisibility(View.GONE);

        serverUrl = preferences.getString("USTREAM_URL", null);
        streamKey = preferences.getString("USTREAM_STREAMKEY", null);
    }

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onComplete() {
        // Reads both values again, so the next start uses any URL or key saved since creation.
        serverUrl = preferences.getString("USTREAM_URL", null);
        streamKey = preferences.getString("USTREAM_STREAMKEY", null);
    }

    // Streaming is started through the base implementation via super
    @Override
    public final void onStartStream(String url) {
        throw null;
    }
}
