package com.dalnetix.lily.live.activities.mp4;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.graphics.blend.ToastHelper;
import app.streaming.StatusListener;

import java.util.Arrays;
import java.util.List;

/**
 * Activity that streams a chosen file to the linked Restream account (the older main screen's menu
 * opens it for MP4 FILE LIVE once a Restream account is linked): its ingest URL with the stream
 * key comes from AccountManager2.loadRestreamIngests.
 */
public class RestreamMp4Activity extends Mp4Activity2 implements StatusListener {

    /** The ingest URL with the stream key; null until Restream has answered. */
    public String ingestUrl;

    /**
     * The lists of layout ids are held here but not read by this class.
     */
    public final List toggleIds = Arrays.asList(R.id.ll_title_live, R.id.ll_description_live);
    public final List hideIds = Arrays.asList(R.id.ll_stream_key, R.id.ll_stream_url);

    @Override
    public final void onStreamStopped() {
        super.onStreamStopped();
        // The stop callback may come from a worker thread.
        runOnUiThread(new AdShowTask(this, 4));
    }

    @Override
    public final void setupLayout() {

    }

    @Override
    public final void markStopped() {
        // Set before stopping so the flag holds even when stopStream throws.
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

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view instanceof ImageButton || view instanceof Button) {
            blinkAnimation.setDuration(1000);
            view.startAnimation(blinkAnimation);
        }
        if (view.getId() == R.id.btnStart) {
            if (filePath == null) {
                ToastHelper.show(this, "File not found");
                return;
            }
            // Without an answer from Restream yet, the ingest is asked for again and the stream
            // starts when it arrives.
            if (ingestUrl != null) {
                onStartStream(ingestUrl);
            } else {
                prefsRepository.loadRestreamIngests(this, true);
            }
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
        prefsRepository.loadRestreamIngests(this, false);
    }

    @Override
    public final void onStatusChanged(String url, boolean startStreaming) {
        ingestUrl = url;
        if (startStreaming) {
            onStartStream(url);
        }
    }

    @Override
    public final void onMessage(String message) {
        ToastHelper.show(this, String.valueOf(message));
    }
}
