/*
 * Broadcasts the device screen to an RTMP ingest URL fetched through the account manager, and can
 * also record a local MP4 copy. onCreate gets its dependencies, binds ScreenStreamService, starts
 * the ingest lookup and asks for screen-capture consent. onActivityResult then keeps the
 * MediaProjection and steps out of the foreground. When a URL reaches onStatusChanged or
 * setResolution, startStream splits it into host, app name and key, maps the resolution and
 * quality prefs onto frame size and bitrate, chooses the audio sources and starts a new
 * StreamSession. Its state callbacks post EventBus events, run a duration timer and scan the
 * recording once the stream stops; the fields streamUrl, mediaProjection, muted and startPending
 * carry state from one callback to the next.
 */
package com.dalnetix.lily.live.activities.screens;

import org.greenrobot.eventbus.EventBus;

import ads.DispatchRunnable;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.datastore.preferences.protobuf.r0_2;

import broadcast.StreamConfig;

import callbacks.EditorCallbackHolder;

import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.camera.MediaProjectionSource;

import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.BaseConfig;

import app.connection.ScanCompletedListener;
import app.connection.ScreenServiceConnection;

import app.di.AppComponent2;
import core.AudioCaptureSupport;
import core.Callback2;
import app.di.FlagHolder;
import app.di.ProjectionDeniedEvent;
import app.di.StreamRunningEvent;
import app.di.StreamStartingEvent;
import app.di.StreamStoppedEvent;
import app.di.TitleHolder;

import app.ui6.StringHelpers;

import listener.ActivityListener;

import provider.ComponentProvider2;

import app.media.mp4.RecordingFile;

import app.ads.tasks.CaptureHelpers;

import session.StreamSession;

import stream.PlaybackListener;
import stream.StreamStatus;

import app.streaming.AccountManager2;
import app.streaming.StatusListener;

import media.sample.CountdownTimer;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Screen-capture RTMP broadcaster. onCreate asks for projection consent (request 1000), the auth
 * and status callbacks deliver a URL, and startStream builds a StreamConfig from prefs and hands
 * it to StreamSession; onStreamStatus reacts to the resulting state codes.
 */
public class RestreamScreenActivity extends Activity
        implements StatusListener, PlaybackListener, ServiceCallback2, ActivityListener {
    /**
     * Log tag for the stream state messages in onStreamStatus and the error line in onStreamError.
     */
    public static final String TAG = WowzaScreenActivity.class.getName();
    /**
     * onCreate binds this instance through the application context and onDestroy unbinds it the
     * same way, so both calls must use this one object.
     */
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 3);
    /**
     * startStream replaces this with a new StreamConfig on every call; onStreamStatus later reads
     * videoBitrate from whichever instance is current.
     */
    public StreamConfig streamConfig = new StreamConfig(BaseConfig.DEFAULT);
    public SharedPreferences prefs;
    public CountdownTimer durationTimer;
    /**
     * Reset at each start and set on state 3; state 4 reads it to tell a connection that never ran
     * apart from a normal stop.
     */
    public boolean streamRunning = false;
    /**
     * Raised by startStreamThread and cleared by setResolution; while it is set, onStreamError
     * stops the session without logging or showing the error.
     */
    public boolean startPending = false;
    public AccountManager2 authManager;
    /**
     * Set in onStop and not reset in this class; onActivityResult uses it to choose between
     * opening the home screen and moving the task back.
     */
    public boolean inBackground = false;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public MediaProjectionSource streamController;
    public AudioConfig audioConfig;
    public StreamSession streamer;
    /**
     * True once startStream has started Bluetooth SCO; a later start with the Bluetooth pref off
     * stops SCO and clears it, and onDestroy stops SCO if it is still set.
     */
    public boolean bluetoothSco = false;
    public AudioManager audioManager;
    public boolean muted = false;
    /**
     * Last ingest URL passed to onStatusChanged, which may be null; setResolution reuses it so it
     * does not have to ask the account manager again.
     */
    public String streamUrl = null;
    /**
     * Kept together with projectionIntent from the consent result for request 1000.
     */
    public int resultCode = 0;
    /**
     * Null when recording is off, the permission is missing or the target folder could not be
     * created.
     */
    public RecordingFile recorder;
    public Intent projectionIntent;
    /**
     * Built only for AUDIO_SOURCE values 1 and 2, so setMuted must check it for null.
     */
    public AudioPipelineLegacy audioSource;

    @Override
    public void onReady() {

    }

    @Override
    public void onStatusChanged(String streamUrl, boolean status) {
        this.streamUrl = streamUrl;
        if (status && streamUrl != null) {
            startStream(streamUrl);
        }
    }

    @Override
    public void onDetails(String streamUrl, String current_bytes, String total_bytes, String bytes_rate, String time) {

    }

    @Override
    public void onTimeUpdate(long time) {
        // The timer stays null until the first state 3, so progress updates that arrive earlier
        // are dropped.
        if (durationTimer != null) durationTimer.setProgress(time);
    }

    @Override
    public void setMuted(boolean muted) {
        // The flag is kept so that a pipeline built by a later startStream begins in the same mute
        // state. audioConfig is created in onCreate, so this must not run before onCreate.
        this.muted = muted;
        if (muted) {
            audioConfig.setMuted(true);
            if (audioSource != null) {
                audioSource.muted = true;
            }
        } else {
            audioConfig.setMuted(false);
            if (audioSource != null) {
                audioSource.muted = false;
            }
        }
    }

    @Override
    public void onStatus(Callback2 callback2) {

    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setResolution(String resolution) {
        // Clearing the pending flag lets onStreamError report errors again. The bitrate follows
        // the label, for example "480p" gives 700, and any unknown label gives 1500.
        startPending = false;
        switch (resolution) {
            case "360p": {
                streamConfig.videoBitrate = 400;
                break;
            }
            case "480p": {
                streamConfig.videoBitrate = 700;
                break;
            }
            case "720p": {
                streamConfig.videoBitrate = 1500;
                break;
            }
            case "1080p": {
                streamConfig.videoBitrate = 3000;
                break;
            }
            default: {
                streamConfig.videoBitrate = 1500;
                break;
            }
        }
        // With no stored URL, an expiry time (milliseconds) earlier than now loads the ingests
        // again with the flag set to true; otherwise the stored refresh token is exchanged.
        if (this.streamUrl != null) {
            startStream(streamUrl);
        } else {
            if (authManager.restream.getExpires() < System.currentTimeMillis()) {
                authManager.loadRestreamIngests(this, true);
            } else {
                authManager.refreshAccessToken(this, authManager.restream.getRefresh_token());
            }
        }
    }

    @Override
    public void toggleAudio() {
        // Does nothing until startStream has created the controller. Otherwise it flips the flag
        // and posts a FlagHolder with the new value, so listeners see the same state as
        // isAudioEnabled.
        if (streamController == null) return;
        if (streamController.audioEnabled) {
            streamController.audioEnabled = false;
            EventBus.getDefault().post(new FlagHolder(false));
        } else {
            streamController.audioEnabled = true;
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    @Override
    public boolean isAudioEnabled() {
        return streamController != null && streamController.audioEnabled;
    }

    @Override
    public void finishActivity() {
        // A stream that is not idle is stopped (by the menu's stop step, off the main thread) and
        // the projection is stopped before the activity finishes.
        if (streamer != null && !streamer.getStatus().isIdle()) {
            startStreamThread();
        }
        // A failure while stopping the projection is sent to Crashlytics, so finish still runs.
        if (mediaProjection != null) {
            try {
                mediaProjection.stop();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        finish();
    }

    @Override
    public void startStreamThread() {
        // The flag is raised before the worker thread starts, so any stream error raised during
        // this step reaches onStreamError with reporting already turned off.
        startPending = true;
        new Thread(new DispatchRunnable(this, 20)).start();
    }

    public void startStream(String streamUrl) {
        streamConfig = new StreamConfig();
        streamRunning = false;
        String[] temp = streamUrl.split("/");
        // Each start builds a new session, and onStreamError stops whichever session is current.
        streamer = new StreamSession(this);
        // Recording needs both the pref and the storage permission; if either is missing, the pref
        // is written back as false so the setting matches what happens.
        if (prefs.getBoolean("SETTING_RECORD_STREAM", false) && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String pathToSave;
            // On Android 11 and later the stored STORAGE_PATH is ignored and the public Movies
            // folder is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                pathToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
            else
                pathToSave = prefs.getString("STORAGE_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            File folder = new File(pathToSave);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Checked again after mkdirs because mkdirs can fail without throwing; in that case no
            // recording is made.
            if (folder.exists()) {
                recorder = new RecordingFile();
                // The timestamp has one-second precision, so two starts in the same second produce
                // the same file name.
                recorder.filePath = StringHelpers.newBuilderWith(pathToSave)
                        .append("/CustomRTMP_Screen_" + StringHelpers.formatNow(new SimpleDateFormat("yyyy-MM-dd-HHmmss")) + ".mp4")
                        .toString();
            } else {
                recorder = null;
            }
        } else {
            StringHelpers.storeBooleanAsync(prefs, "SETTING_RECORD_STREAM", false);
            recorder = null;
        }
        // Frame rate and port are fixed values; the URL gives only host, app name and key, so any
        // port written in the URL stays inside the host string.
        streamConfig.frameRate = 30;
        streamConfig.setHost(temp[2]);
        streamConfig.port = 1935;
        streamConfig.setStreamKey(temp[4]);
        streamConfig.setAppName(temp[3]);
        // The resolution label sets the frame size, and the quality index (0 high, 1 medium, 2
        // low) picks the bitrate within it. For example, "480p" with quality 2 gives 854x480 at
        // 800. A quality outside 0 to 2 leaves the bitrate at the StreamConfig default.
        String resolution = prefs.getString("SETTING_RESOLUTION", "720p");
        int quality = prefs.getInt("QUALITY_STREAM", 1);//medium
        switch (resolution) {
            case "240p": {
                streamConfig.videoSize.width = 426;
                streamConfig.videoSize.height = 240;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 700;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 300;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 150;
                        break;
                    }
                    default: {

                        break;
                    }
                }
                break;
            }
            case "360p": {
                streamConfig.videoSize.width = 640;
                streamConfig.videoSize.height = 360;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 1000;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 700;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 400;
                        break;
                    }
                    default: {

                        break;
                    }
                }
                break;
            }
            case "480p": {
                streamConfig.videoSize.width = 854;
                streamConfig.videoSize.height = 480;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 2000;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 1200;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 800;
                        break;
                    }
                    default: {

                        break;
                    }
                }
                break;
            }
            case "720p": {
                streamConfig.videoSize.width = 1280;
                streamConfig.videoSize.height = 720;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 3000;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 2000;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 1500;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case "1080p": {
                streamConfig.videoSize.width = 1920;
                streamConfig.videoSize.height = 1080;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 5000;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 3500;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 2500;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            // Any unknown resolution label is handled the same way as "720p".
            default: {
                streamConfig.videoSize.width = 1280;
                streamConfig.videoSize.height = 720;
                switch (quality) {
                    case 0: { //high
                        streamConfig.videoBitrate = 3000;
                        break;
                    }
                    case 1: { //medium
                        streamConfig.videoBitrate = 2000;
                        break;
                    }
                    case 2: { //low
                        streamConfig.videoBitrate = 1500;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
        }
        // The MediaProjection made in onActivityResult is used on every API level, shared with the
        // audio pipeline.
        streamController = new MediaProjectionSource(mediaProjection, getApplicationContext(), streamConfig, 1);
        // The projection source also serves as the video source, and toggleAudio and
        // isAudioEnabled use its audioEnabled flag.
        streamConfig.videoSource = streamController;
        streamConfig.hasVideo = true;
        // SCO starts only when the pref is on and a headset profile reports STATE_CONNECTED. With
        // the pref off, SCO left from an earlier start is stopped.
        if (prefs.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

            if (btAdapter != null) {
                int connectionState = btAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (BluetoothHeadset.STATE_CONNECTED == connectionState) {
                    bluetoothSco = true;
                    audioManager.startBluetoothSco();
                }
            }
        } else if (bluetoothSco) {
            audioManager.stopBluetoothSco();
            bluetoothSco = false;
        }
        // Source priority: a Bluetooth headset forces MIC. Next, an explicit QUALITY_AUDIO maps 0
        // to CAMCORDER, 1 to MIC and any other value to VOICE_RECOGNITION. Last, the
        // voice-recognition pref (default true) chooses between VOICE_RECOGNITION and MIC.
        if (bluetoothSco) {
            audioConfig.audioSource = MediaRecorder.AudioSource.MIC;
        } else if (prefs.getInt("QUALITY_AUDIO", -1) != -1) {
            switch (prefs.getInt("QUALITY_AUDIO", -1)) {
                case 0: {//high quality
                    audioConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                    break;
                }
                case 1:  //low quality
                    audioConfig.audioSource = MediaRecorder.AudioSource.MIC;
                    break;
                default:
                    audioConfig.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    break;
            }
        } else if (!prefs.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true))
            audioConfig.audioSource = MediaRecorder.AudioSource.MIC;
        else
            audioConfig.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        // Without capture support the plain mic config is used. With it, AUDIO_SOURCE 0 uses the
        // mic config, while 1 and 2 use the projection pipeline, which mixes only for 2. Any other
        // value sets neither audio field on streamConfig.
        if (AudioCaptureSupport.isSupported()) {
            int audioSource = prefs.getInt("AUDIO_SOURCE", 0);
            switch (audioSource) {
                case 0: //mic
                {
                    streamConfig.audioSource = audioConfig;
                    break;
                }
                case 1:
                case 2: //mix audio
                {
                    // The pipeline is built from the projection stored in onActivityResult, the
                    // same one the video side uses.
                    this.audioSource = new AudioPipelineLegacy(mediaProjection);
                    // Uses the same source priority as audioConfig above, applied to the
                    // pipeline's own microphone.
                    if (bluetoothSco) {
                        this.audioSource.audioSource = MediaRecorder.AudioSource.MIC;
                    } else if (prefs.getInt("QUALITY_AUDIO", -1) != -1) {
                        switch (prefs.getInt("QUALITY_AUDIO", -1)) {
                            case 0: //high
                                this.audioSource.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                                break;
                            case 1:  //low
                                this.audioSource.audioSource = MediaRecorder.AudioSource.MIC;
                                break;
                            default:
                                this.audioSource.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                                break;
                        }
                    } else if (!prefs.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true))
                        this.audioSource.audioSource = MediaRecorder.AudioSource.MIC;
                    else
                        this.audioSource.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    // Copies the current mute state, because setMuted reaches only the pipeline
                    // that exists when it is called.
                    this.audioSource.muted = muted;
                    this.audioSource.mixAudio = audioSource == 2;
                    streamConfig.audioPipeline = this.audioSource;
                }
            }
        } else {
            streamConfig.audioSource = audioConfig;
        }
        // The same RecordingFile is set both as the recorder and as the recording output.
        if (recorder != null) {
            streamConfig.setRecorder(recorder);
            streamConfig.setRecordingOutput(recorder);
        }
        // This activity is passed as the listener, so state changes come back through
        // onStreamStatus and onStreamError.
        streamer.start(streamConfig, this);
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        // Handles states 1 (starting), 2 (ready), 3 (running), 4 (stopping) and 0 (stopped); any
        // other code is ignored.
        switch (streamStatus.getState()) {
            case 1:
                EventBus.getDefault().post(new StreamStartingEvent());
                Log.d(TAG, "Streaming is starting");
                break;
            case 2:
                Log.d(TAG, "Streaming ready");
                break;
            case 3:
                // Set before the timer starts, so a later state 4 is treated as a normal stop
                // rather than a failed connection.
                streamRunning = true;
                EventBus.getDefault().post(new StreamRunningEvent());
                Log.d(TAG, "Streaming is running");
                // Every entry into state 3 creates a new timer, which replaces the reference read
                // by onTimeUpdate.
                durationTimer = new CountdownTimer(new EditorCallbackHolder(this, 23));
                durationTimer.start(streamConfig.videoBitrate * 1000);
                break;
            case 4:
                Log.d(TAG, "Streaming is stopping");
                // Reaching "stopping" without ever reaching "running" means the connection failed,
                // and the UI is sent that title.
                if (!streamRunning)
                    EventBus.getDefault().post(new TitleHolder("Connection failed"));
                break;
            case 0:
                EventBus.getDefault().post(new StreamStoppedEvent());
                Log.d(TAG, "Streaming stopped");
                try {
                    // The recording file is scanned only when the recording pref is on; any
                    // exception from the scan goes to Crashlytics instead of breaking the stop
                    // handling.
                    if (prefs.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(this, new String[]{recorder.filePath}, null, new ScanCompletedListener(3));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
        }
    }

    @Override
    public void onStreamError(StreamStatus streamStatus) {
        // The session is stopped on every error; the Crashlytics log and the error title are
        // skipped while a stop started by startStreamThread is pending.
        r0_2.w("onWZError :", streamStatus.toString(), TAG);
        streamer.stop();
        if (!startPending) {
            FirebaseCrashlytics.getInstance().log(streamStatus.getError().message);
            EventBus.getDefault().post(new TitleHolder(streamStatus.toString()));
        }
    }

    @Override
    public void onSession(String id, String message, String details) {

    }

    @Override
    public void onInfo(String infoVersion, String advice, String os, String buildId) {

    }

    @Override
    public void onNotice(String message) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used for the capture intent in onCreate; other request codes
        // are ignored.
        if (requestCode == 1000) {
            projectionIntent = data;
            this.resultCode = resultCode;
            // getMediaProjection returns null when the user did not grant consent, and that case
            // posts ProjectionDeniedEvent.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);

            if (mediaProjection == null) {
                Log.e("@@", "media projection is null");
                EventBus.getDefault().post(new ProjectionDeniedEvent());
            } else {
                // On success the home screen is opened if the activity is still in the foreground;
                // if onStop has already run, the task is moved to the back instead.
                if (!inBackground) {
                    Intent setIntent = new Intent(Intent.ACTION_MAIN);
                    setIntent.addCategory(Intent.CATEGORY_HOME);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(setIntent);
                } else {
                    moveTaskToBack(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefs, account manager and audio manager come from the app component and must be set
        // before anything below uses them.
        AppComponent2 appComponent2 = (AppComponent2) ComponentProvider2.get(this);
        prefs = appComponent2.getSharedPreferences();
        authManager = appComponent2.getAccountManager();
        audioManager = appComponent2.getAudioManager();

        // The projection manager must exist before onActivityResult, because onActivityResult
        // calls it for request 1000.
        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        audioConfig = new AudioConfig();
        Intent intent = new Intent(getApplicationContext(), ScreenStreamService.class);

        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The ingest lookup with the flag set to false starts at the same time as the consent
        // dialog, and its result arrives through this activity's listener methods.
        authManager.loadRestreamIngests(this, false);
        startActivityForResult(CaptureHelpers.createCaptureIntent(projectionManager), 1000);

    }

    @Override
    public void onDestroy() {
        // Unbinds through the application context because the bind used that context too.
        getApplicationContext().unbindService(serviceConnection);
        if (bluetoothSco)
            audioManager.stopBluetoothSco();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.d("screenlife", "onStop :.....");
        // Marks the activity as stopped so that a consent result arriving afterwards moves the
        // task back instead of opening the home screen.
        inBackground = true;
        super.onStop();
    }
}
