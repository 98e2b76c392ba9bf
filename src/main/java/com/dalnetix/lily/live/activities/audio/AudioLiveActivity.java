/*
 * An Android screen that starts and stops an audio broadcast with two buttons and swaps their
 * visibility as playback moves on. A start click shows the progress bar, hides the start button
 * and calls startPlayback, which sets up the player and hands it to a new controller with this
 * activity as the listener. Status changes come back through updateButtons, which shows the stop
 * button on status 3 and the start button on status 0.
 */
package com.dalnetix.lily.live.activities.audio;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetix.lily.live.R;

import config.AudioConfig;
import player.AudioPlayer;
import player.PlaybackController;
import playback.PlaybackListener;
import playback.PlaybackState;
import source.AudioSource;

/**
 * The one instance is the click listener for both buttons and the playback listener handed to each
 * controller it creates.
 */
public class AudioLiveActivity extends AppCompatActivity implements PlaybackListener, View.OnClickListener {
    @Override
    public void onStateChanged(PlaybackState playbackState) {
        playbackState.toString();
    }

    @Override
    public void updateButtons(PlaybackState state) {
        // Status 0: stopped, status 3: playing; other states leave the buttons unchanged.
        switch (state.getStatus()) {
            case 0:
                // The view changes go through a main-looper Handler, so they run on the main
                // thread whichever thread calls updateButtons.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        startButton.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                    }
                });
                break;

            case 3:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        transCircleButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        stopButton.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    ImageButton startButton;
    ImageButton stopButton;
    ImageButton transCircleButton;
    ProgressBar progressBar;
    AudioPlayer audioPlayer;
    PlaybackController playbackController;
    AudioConfig audioConfig;
    AudioSource audioSource;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // The progress bar stays visible until a status 3 update hides it; the start
                // button comes back only with a status 0 update.
                progressBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                transCircleButton.setVisibility(View.GONE);

                startPlayback();
                break;

            // The broadcast stops; the buttons reappear once its stopped status arrives.
            case R.id.btnStop:
                progressBar.setVisibility(View.VISIBLE);
                transCircleButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);

                // The controller here is the one most recently created by startPlayback.
                playbackController.stop();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_live);

        startButton = (ImageButton) findViewById(R.id.btnStart);
        startButton.setOnClickListener(this);

        stopButton = (ImageButton) findViewById(R.id.btnStop);
        stopButton.setOnClickListener(this);

        audioSource = new AudioSource();
        audioPlayer = new AudioPlayer();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        transCircleButton = (ImageButton) findViewById(R.id.imgTransCircle);

        BitmapFactory.decodeResource(getResources(), R.drawable.phu_quoc);
    }

    @Override
    protected void onDestroy() {
        // A running broadcast ends with the screen, its listener.
        if (playbackController != null) {
            playbackController.stop();
        }
        super.onDestroy();
    }

    public void startPlayback() {
        // Each start replaces the field with a fresh controller, so onDestroy and the stop button
        // reach only the latest one.
        playbackController = new PlaybackController();

        audioPlayer.setDelay(700);
        audioPlayer.setConfig(audioConfig);
        audioPlayer.setSource(audioSource);

        // Passing this registers the activity as the listener whose updateButtons receives the
        // status changes.
        playbackController.start(audioPlayer, this);
    }
}
