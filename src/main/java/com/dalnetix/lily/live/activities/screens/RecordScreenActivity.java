/*
 * Records the device screen to a local MP4 file. onCreate binds a screen-streaming service and
 * asks the user for screen-capture permission. onActivityResult keeps the granted MediaProjection
 * in a field, then sends the user to the home screen. startRecording later builds a StreamConfig
 * from that projection, an audio source chosen from preferences and a timestamped output file, and
 * starts a StreamSession with it. The session's status and error callbacks post EventBus events
 * for the UI, and finishActivity and onDestroy release Bluetooth SCO and the projection.
 */
package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.r0_2;

import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.StreamSession;

import java.io.File;
import java.text.SimpleDateFormat;

import broadcast.StreamConfig;

import config.BaseConfig;

import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.camera.MediaProjectionSource;

import app.di.YoutubeUtils;
import app.di.TitleHolder;
import app.di.StreamRunningEvent;
import app.di.StreamStartingEvent;
import app.di.ProjectionDeniedEvent;
import app.di.Token;
import app.di.AppComponent2;
import app.di.YouTubeBroadcastInfo;

import app.ui6.StringHelpers;

import app.media.mp4.RecordingFile;

import stream.PlaybackListener;
import stream.StreamStatus;

import org.greenrobot.eventbus.EventBus;

import listener.ActivityListener;

import provider.ComponentProvider2;

import app.connection.ScreenServiceConnection;
import app.connection.ScanCompletedListener;

import app.ads.tasks.CaptureHelpers;

/**
 * Serves as the listener given to StreamSession, as the callback target handed to the service
 * connection, and as the screen that owns the capture permission flow.
 */
public class RecordScreenActivity extends Activity implements PlaybackListener, ServiceCallback2, ActivityListener {

    public static final String TAG = WowzaScreenActivity.class.getName();
    public AudioManager audioManager;
    /**
     * Tracks whether this activity turned on Bluetooth SCO, so it is only stopped when it was
     * started here.
     */
    public boolean bluetoothScoStarted = false;
    /**
     * Kept so that an audio pipeline created later in startRecording starts with the mute state
     * last set through setAudioEnabled.
     */
    public boolean audioEnabled = false;
    public StreamConfig streamConfig = new StreamConfig(BaseConfig.DEFAULT);
    public MediaProjectionSource screenRecorder;
    public AudioPipelineLegacy micRecorder;
    public Intent projectionIntent;
    /**
     * Copy of the result code from the capture permission request, stored with projectionIntent.
     */
    public int resultCode = 0;
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 2);
    public AudioConfig audioController;
    /**
     * Becomes true only when the session reports the running state; the stopping state uses it to
     * tell a failed connection from a normal stop.
     */
    public boolean streaming = false;
    /**
     * Set by stopStreaming and cleared by startRecording, so onStreamError reports errors only
     * when the user did not ask to stop.
     */
    public boolean stopRequested = false;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public SharedPreferences preferences;
    public RecordingFile session;
    public StreamSession streamManager;
    /**
     * Only onStop changes this, to true; onActivityResult then moves the task to the back instead
     * of launching the home screen.
     */
    public boolean inBackground=false;

    @Override
    public final void startRecording(String vID) {
        stopRequested = false;
        streaming = false;
        streamConfig = new StreamConfig();
        String directory;
        // From Android 11 the public Movies folder is always used; on older versions the
        // STORAGE_PATH preference can override it, with the Movies folder as its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File movieDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            directory = movieDirectory.getPath();
        } else {
            directory = preferences.getString(
                    "STORAGE_PATH",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()
            );
        }
        File dir = new File(directory);
        // If the folder is missing and cannot be created, an error title is posted and the method
        // returns before session is replaced, so no recording starts.
        if (!dir.exists() && !dir.mkdirs()) {
            EventBus.getDefault().post(new TitleHolder("failed to create the directory in which to store the MP4"));
            return;
        }

        session = new RecordingFile();
        {
            final String mp4Format = "yyyy-MM-dd-HHmmss";
            // The file name is the directory plus "/Record_Local_Screen_", the current time
            // formatted as yyyy-MM-dd-HHmmss, and ".mp4".
            session.filePath = StringHelpers.newBuilderWith(directory)
                    .append("/Record_Local_Screen_" + StringHelpers.formatNow(new SimpleDateFormat(mp4Format)) + ".mp4")
                    .toString();
        }

        streamManager = new StreamSession(this);
        // The target bitrate in bits per second depends on screen width in pixels. For example, a
        // width of 1080 or more gives 10,000,000, a width of 800 gives 6,500,000, and anything
        // under 480 gives 1,500,000.
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int QUALITY_VIDEO;
        if (width >= 1080)
            QUALITY_VIDEO = 10000 * 1000;
        else if (width >= 720)
            QUALITY_VIDEO = 6500 * 1000;
        else if (width >= 480) {
            QUALITY_VIDEO = 3000 * 1000;
        } else
            QUALITY_VIDEO = 1500 * 1000;
        // StreamConfig holds kbps, so 10,000,000 is stored as 10000. onStreamStatus multiplies it
        // back by 1000 when the session reaches the running state.
        streamConfig.videoBitrate = QUALITY_VIDEO / 1000;
        streamConfig.frameRate = 30;
        // The preference defaults to 1, so landscape capture happens only when it is explicitly 0.
        // The two constructor calls differ only in the boolean argument.
        final boolean isLandScapeRecoder = preferences.getInt("KEY_SCREEN_RECORD_ORIENTATION", 1) == 0;
        if (isLandScapeRecoder) {
            // Every version passes the mediaProjection held from onActivityResult.
            screenRecorder = new MediaProjectionSource(
                    mediaProjection,
                    getApplicationContext(),
                    streamConfig,
                    true,
                    1
            );
        } else {
            screenRecorder = new MediaProjectionSource(
                    mediaProjection,
                    getApplicationContext(),
                    streamConfig,
                    false,
                    1
            );
        }

        // The projection-backed recorder is also kept in screenRecorder so its bitrate can be set
        // once streaming runs.
        streamConfig.videoSource = screenRecorder;

        streamConfig.hasVideo = true;

        // Configure audio settings
        final boolean earPhoneUsed = preferences.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false);
        // With the setting on and a headset profile connected, SCO is started. With the setting
        // off, a previously started SCO is stopped. With the setting on but no headset connected,
        // the flag keeps its previous value.
        if (earPhoneUsed) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                bluetoothScoStarted = true;
                audioManager.startBluetoothSco();
            }
        } else if (bluetoothScoStarted) {
            audioManager.stopBluetoothSco();
            bluetoothScoStarted = false;
        }
        // While SCO is active the plain MIC source is forced, since the Bluetooth headset
        // microphone is routed through it.
        if (bluetoothScoStarted) {
            audioController.audioSource = MediaRecorder.AudioSource.MIC;
        } else {
            int quality;
            // QUALITY_AUDIO, when set, maps 0 to CAMCORDER, 1 to MIC and any other value to
            // VOICE_RECOGNITION. When it is unset (-1), the voice-recognition setting decides, and
            // it defaults to true.
            if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                quality = preferences.getInt("QUALITY_AUDIO", -1);
                if (quality == 0)
                    quality = MediaRecorder.AudioSource.CAMCORDER;
                else if (quality == 1)
                    quality = MediaRecorder.AudioSource.MIC;
                else
                    quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
            } else if (preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
            } else {
                quality = MediaRecorder.AudioSource.MIC;
            }
            audioController.audioSource = quality;
        }
        // On Android 10 and later, AUDIO_SOURCE picks the audio path. 0 uses audioController, 1 a
        // projection-based pipeline without mixing, and 2 the same pipeline with mixAudio on. Any
        // other value assigns neither audioSource nor audioPipeline here.
        if (YoutubeUtils.isAtLeastAndroid10()) {
            final int inputSource;
            inputSource = preferences.getInt("AUDIO_SOURCE", 0);
            switch (inputSource) {
                case 0: {
                    streamConfig.audioSource = audioController;
                    break;
                }
                case 1: {
                    // This pipeline gets the same mediaProjection from onActivityResult as the
                    // video source.
                    micRecorder = new AudioPipelineLegacy(mediaProjection);
                    // The same source choice as for audioController is repeated for the pipeline:
                    // MIC under SCO, otherwise the QUALITY_AUDIO mapping.
                    if(bluetoothScoStarted){
                        micRecorder.audioSource = MediaRecorder.AudioSource.MIC;
                    }else{
                        int quality;
                        if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                            quality = preferences.getInt("QUALITY_AUDIO", -1);
                            if (quality == 0)
                                quality = MediaRecorder.AudioSource.CAMCORDER;
                            else if (quality == 1)
                                quality = MediaRecorder.AudioSource.MIC;
                            else
                                quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        } else if (preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                            quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        } else {
                            quality = MediaRecorder.AudioSource.MIC;
                        }
                        micRecorder.audioSource = quality;
                    }
                    // The pipeline takes the current mute state, since setAudioEnabled may have
                    // been called before it existed.
                    micRecorder.audioEnabled = audioEnabled;
                    micRecorder.mixAudio = false;
                    streamConfig.audioPipeline = micRecorder;
                    break;
                }
                case 2: {
                    // Same as case 1, except mixAudio is true.
                    micRecorder = new AudioPipelineLegacy(mediaProjection);
                    if(bluetoothScoStarted){
                        micRecorder.audioSource = MediaRecorder.AudioSource.MIC;
                    }else{
                        int quality;
                        if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                            quality = preferences.getInt("QUALITY_AUDIO", -1);
                            if (quality == 0)
                                quality = MediaRecorder.AudioSource.CAMCORDER;
                            else if (quality == 1)
                                quality = MediaRecorder.AudioSource.MIC;
                            else
                                quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        } else if (preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                            quality = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        } else {
                            quality = MediaRecorder.AudioSource.MIC;
                        }
                        micRecorder.audioSource = quality;
                    }
                    micRecorder.audioEnabled = audioEnabled;
                    micRecorder.mixAudio = true;
                    streamConfig.audioPipeline = micRecorder;
                    break;
                }
            }
        } else {
            // Below Android 10 only audioController is used, whatever AUDIO_SOURCE holds.
            streamConfig.audioSource = audioController;
        }

        // The same RecordingFile is passed as both recorder and recording output before the
        // session starts. onStreamStatus later reads its filePath when recording stops.
        streamConfig.setRecorder(session);
        streamConfig.setRecordingOutput(session);
        streamManager.start(streamConfig, this);


    }



    @Override
    public final void onBufferEmpty() {

    }

    @Override
    public final void onWarning(@NonNull String warningMessage) {

    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onReady() {

    }


    @Override
    public final void onPlaybackTime(long timescale) {

    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void setAudioEnabled(boolean state) {
        // The flag is stored first so pipelines created later pick it up. micRecorder is
        // null-checked because it exists only for AUDIO_SOURCE 1 or 2.
        audioEnabled = state;
        if (state) {
            audioController.setEnabled(true);
            if (micRecorder != null) micRecorder.audioEnabled = true;
        } else {
            audioController.setEnabled(false);
            if (micRecorder != null) micRecorder.audioEnabled = false;
        }
    }

    @Override
    public final void onStreamEvent(@NonNull YouTubeBroadcastInfo info) {

    }


    @Override
    public final void finishActivity() {
        // The projection is stopped here only while the session reports live. onDestroy stops it
        // again without that check, and both calls catch and log exceptions.
        if (streamManager != null) {
            if (streamManager.getStatus().isLive()) {
                if (mediaProjection != null) {
                    try {
                        mediaProjection.stop();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }

        finish();
    }

    @Override
    public final boolean shouldRetry() {
        return false;
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void stopStreaming() {
        // The flag must be set before stopStream so any error raised while stopping is not shown
        // to the user.
        stopRequested = true;
        streamManager.stopStream();
    }

    @Override
    public final void onMetadata(@NonNull String metaDataKey, @NonNull String metaDataValue, @Nullable String streamTitle, @Nullable String streamUrl) {

    }


    @Override
    public final void onStreamError(StreamStatus status) {
        // The session is stopped on every error. A message is logged and posted only when the stop
        // was not requested by the user.
        r0_2.w("onWZError :", status.toString(), TAG);
        streamManager.stopStream();

        if (!stopRequested) {
            FirebaseCrashlytics.getInstance().log(status.getError().message);
            EventBus.getDefault().post(new TitleHolder(status.toString()));
        }

    }

    @Override
    public final void onConnected() {


    }

    @Override
    public final void onDetails(@NonNull String audioCodec, @NonNull String videoCodec, @Nullable String audioDetails, @Nullable String videoDetails, @Nullable String miscDetails) {

    }


    @Override
    public final void onInfo(@Nullable String statusInfoCode, @Nullable String statusInfoDetail, @Nullable String statusStreamName) {

    }

    @Override
    public final void onStreamStatus(@Nullable StreamStatus status) {
        // The state codes follow the session's numbering: 0 stopped, 1 starting, 2 ready, 3
        // running, 4 stopping. Other values are ignored.
        switch (status.getState()) {
            case 4:
                Log.d(TAG, "Streaming is stopping");
                // Reaching "stopping" without ever reaching "running" is reported as a failed
                // connection.
                if (!streaming) {
                    EventBus.getDefault().post(new TitleHolder("Connection failed"));
                }
                break;
            case 1:
                EventBus.getDefault().post(new StreamStartingEvent());
                Log.d(TAG, "Streaming is starting");
                break;
            case 2:
                Log.d(TAG, "Streaming ready");
                break;
            case 3:
                streaming = true;
                EventBus.getDefault().post(new StreamRunningEvent());
                Log.d(TAG, "Streaming is running");
                // Converts the stored kbps back to bits per second, so a 10000 kbps config applies
                // 10,000,000.
                screenRecorder.setBitrate(streamConfig.videoBitrate * 1000 /* Kbps */);
                break;
            case 0:
                // The finished file's path is posted first. It is then passed to the media scanner
                // only when SETTING_RECORD_STREAM is true, so it shows up in media libraries.
                EventBus.getDefault().post(new Token(session.filePath));
                Log.d(TAG, "Streaming stopped");
                try {
                    if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(RecordScreenActivity.this,
                                new String[]{
                                        session.filePath,
                                },
                                null,
                                new ScanCompletedListener(2));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                break;
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in onCreate for the capture permission intent.
        if (requestCode == 1000) {
            projectionIntent = data;
            // The result is kept alongside the intent.
            this.resultCode = resultCode;
            // getMediaProjection returns null when the user declined, which is reported as
            // ProjectionDeniedEvent and leaves startRecording without a projection.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                Log.e("@@", "media projection is null");
                EventBus.getDefault().post(new ProjectionDeniedEvent());
            } else {
                // After consent, a foreground activity sends the user to the home screen so the
                // capture shows other apps. If the activity is already stopped, it just moves its
                // task to the back.
                if(!inBackground){
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }else{
                    moveTaskToBack(true);
                }

            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get utilities from DI
        AppComponent2 component = (AppComponent2) ComponentProvider2.get(this);
        // Preferences and the audio manager come from the app component, and every read in
        // startRecording depends on them.
        preferences = component.getSharedPreferences();
        audioManager = component.getAudioManager();

        // get media projection manager
        projectionManager =
                (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // configure audio controller
        audioController = new AudioConfig();

        // Bind the streaming service
        final Intent serviceIntent = new Intent(getApplicationContext(), ScreenStreamService.class);
        // The service is bound through the application context, and onDestroy unbinds through the
        // same context. The two calls must match.
        getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The permission request is sent right away, so the consent dialog appears as soon as the
        // screen is created.
        startActivityForResult(CaptureHelpers.createCaptureIntent(projectionManager),
                1000);

    }

    @Override
    public final void onDestroy() {
        // Releases the binding from onCreate, then stops SCO if this activity started it and stops
        // any held projection before the activity is torn down.
        getApplicationContext().unbindService(serviceConnection);
        if (bluetoothScoStarted) {
            audioManager.stopBluetoothSco();
        }
        if (mediaProjection != null) {
            try {
                mediaProjection.stop();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {


        if (ConsentInformation.getInstance(this).getConsentStatus()==ConsentStatus.PERSONALIZED){

        }
        else if (ConsentInformation.getInstance(this).getConsentStatus()==ConsentStatus.UNKNOWN){

        }


        super.onResume();

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        Log.d("screenlife", "onStop :.....");
        // Marks the activity as stopped so a permission result arriving later only moves the task
        // back instead of opening the home screen.
        inBackground=true;
        super.onStop();
    }
}
