/*
 * Streams the device screen to an RTMP server whose address, application, stream name and
 * credentials are kept in shared preferences. onCreate binds ScreenStreamService and asks for
 * screen-capture permission. onActivityResult turns the grant into a MediaProjection and sends the
 * activity out of sight. Later, showMessage builds a StreamConfig from the preferences and starts
 * a StreamSession, using that same projection for video and, on Android 10 and later, possibly for
 * audio. onStreamStatus turns session states into EventBus events, while setFullscreen and
 * startStream switch audio muting and video on the running pipeline. showMessage needs
 * preferences, audioManager and audioSource from onCreate and mediaProjection from
 * onActivityResult, so it only works after both have run.
 */
package com.dalnetix.lily.live.activities.screens;

import ads.DispatchRunnable;

import android.Manifest;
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

import androidx.datastore.preferences.protobuf.r0_2;

import org.greenrobot.eventbus.EventBus;

import app.ads.tasks.CaptureHelpers;

import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.StreamSession;

import media.sample.CountdownTimer;

import app.connection.ScanCompletedListener;
import app.connection.ScreenServiceConnection;

import androidx.core.content.PermissionChecker;

import k70.ActivityListener;

import broadcast.StreamConfig;

import app.ads.callbacks.AdEventAdapter;

import config.BaseConfig;

import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.camera.MediaProjectionSource;

import provider.ComponentProvider2;

import app.di.AppComponent2;
import app.di.FlagHolder;
import app.di.ProjectionDeniedEvent;
import app.di.StreamRunningEvent;
import app.di.StreamStartingEvent;
import app.di.StreamStoppedEvent;
import app.di.TitleHolder;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeUtils;

import app.ui6.StringHelpers;

import app.media.mp4.RecordingFile;

import stream.PlaybackListener;
import stream.StreamStatus;

import java.io.File;
import java.text.SimpleDateFormat;

public class WowzaScreenActivity extends Activity implements PlaybackListener,
        ServiceCallback2,
        ActivityListener {

    /**
     * The same instance is passed to bindService in onCreate and to unbindService in onDestroy,
     * because unbinding needs the exact object that was bound.
     */
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 6);
    /**
     * Created anew each time the session reports state 3, so it stays null until the stream first
     * runs.
     */
    public CountdownTimer durationTimer;

    /**
     * Built in showMessage; until then it is null, which startStream and isStreaming treat as
     * having no video to switch.
     */
    public MediaProjectionSource streamSource;
    public Intent resultIntent;
    /**
     * Replaced by a fresh StreamConfig in showMessage before any connection setting is written
     * into it.
     */
    public StreamConfig wowzaConfig = new StreamConfig(BaseConfig.DEFAULT);
    public RecordingFile recorder;
    /**
     * Both are null when WOWZA_AUTH is false, and then the config gets no credentials.
     */
    public String wowzaUsername, wowzaPassword;
    public String wowzaHost, wowzaApplication, wowzaStream;

    public StreamSession streamSession;

    public MediaProjectionManager projectionManager;
    /**
     * Set in onActivityResult and null if capture was refused; the video source and the Android 10
     * audio pipeline share this one projection.
     */
    public MediaProjection mediaProjection;
    public int resultCode = 0;
    public boolean streaming = false;
    /**
     * Set by hideControls so that errors raised while the session shuts down are logged but not
     * posted to the UI.
     */
    public boolean closing = false;
    /**
     * Set in onStop; onActivityResult reads it to choose between opening the home screen and
     * moving this task back.
     */
    public boolean inBackground = false;
    /**
     * True only after startBluetoothSco was called, so showMessage and onDestroy know a SCO link
     * must be stopped.
     */
    public boolean bluetoothSco = false;
    /**
     * Kept so an audio pipeline built later in showMessage starts with the current mute state.
     */
    public boolean muted = false;
    public AudioPipelineLegacy audioCapture;
    public SharedPreferences preferences;
    public AudioManager audioManager;
    public AudioConfig audioSource;

    @Override
    public void onTick(long millis) {
        // Ticks can arrive before the stream has reached the running state, when no timer exists
        // yet.
        if (durationTimer != null) {
            durationTimer.setProgress(millis);
        }
    }

    @Override
    public void hideControls() {
        // Set before the work goes to a new thread, so errors that occur during the stop are
        // already ignored by onStreamError.
        closing = true;
        new Thread(new DispatchRunnable(this, 24)).start();
    }

    @Override
    public void finishActivity() {
        // A running session is stopped, and the projection in any state.
        if (streamSession != null && streamSession.getStatus().isLive()) {
            hideControls();
        }
        // The projection is stopped whether or not a session was live; a failure is only recorded,
        // so finish() still runs.
        if (mediaProjection != null) {
            try {
                mediaProjection.stop();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        this.finish();
    }

    @Override
    public void setFullscreen(boolean b) {
        // audioSource exists from onCreate on, but audioCapture exists only when showMessage chose
        // the projection pipeline, hence the null checks.
        muted = b;
        if (b) {
            audioSource.setMuted(true);
            if (audioCapture != null) {
                audioCapture.muted = true;
            }
        } else {
            audioSource.setMuted(false);
            if (audioCapture != null) {
                audioCapture.muted = false;
            }
        }
    }

    @Override
    public void setStreamState(YouTubeBroadcastInfo youtubeBroadcastInfoList) {

    }

    @Override
    public void updateStatus(String online, String follow, String time, String views_main, String views_current) {
    }

    @Override
    public void setStreamDetails(String first, String second, String third, String fourth) {
    }

    @Override
    public void clearChat() {

    }

    @Override
    public void setChatInfo(String type, String username, String stream_name) {

    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showMessage(String resolution) {
        // Bitrate by resolution name: "360p" gives 400, "480p" 700, "720p" 1500, "1080p" 3000, and
        // any other string, such as "240p", gives 1500.
        switch (resolution) {
            case "360p":
                wowzaConfig.videoBitrate = 400;
                break;
            case "480p":
                wowzaConfig.videoBitrate = 700;
                break;
            case "720p":
                wowzaConfig.videoBitrate = 1500;
                break;
            case "1080p":
                wowzaConfig.videoBitrate = 3000;
                break;
            default:
                wowzaConfig.videoBitrate = 1500;
                break;
        }

        // From here a fresh config is filled, and its bitrate is set again below from
        // SETTING_RESOLUTION and QUALITY_STREAM.
        wowzaConfig = new StreamConfig();

        wowzaHost = preferences.getString("WOWZA_HOST", null).replace("rtmp://", "").replace("rtmps://", "");
        // Fails early if the stored port is not a number
        Integer.valueOf(preferences.getString("WOWZA_PORT", null));
        wowzaApplication = preferences.getString("WOWZA_APPLICATION_NAME", null);
        wowzaStream = preferences.getString("WOWZA_STREAM_NAME", null);
        // Credentials are read only when authentication is switched on; otherwise both are cleared
        // so none from an earlier call remain.
        if (preferences.getBoolean("WOWZA_AUTH", false)) {
            wowzaUsername = preferences.getString("WOWZA_USERNAME", null);
            wowzaPassword = preferences.getString("WOWZA_PASSWORD", null);
        } else {
            wowzaUsername = null;
            wowzaPassword = null;
        }

        // Recording needs both this flag and storage permission. In each failing case the flag is
        // stored back as false and recorder is left null, so no recording output is attached.
        boolean SETTING_RECORD_STREAM = preferences.getBoolean("SETTING_RECORD_STREAM", false);

        if (SETTING_RECORD_STREAM) {
            // 0 is PermissionChecker.PERMISSION_GRANTED.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                String RECORD_STREAM_PATH;
                // On Android 11 and later the public Movies folder is always used; earlier
                // versions take STORAGE_PATH, with Movies as the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    RECORD_STREAM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
                } else {
                    RECORD_STREAM_PATH = preferences.getString("STORAGE_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
                }
                File dirPath = new File(RECORD_STREAM_PATH);
                // If the folder still does not exist after mkdirs, recording is skipped rather
                // than pointed at a missing path.
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                if (dirPath.exists()) {
                    recorder = new RecordingFile();
                    // The timestamp follows yyyy-MM-dd-HHmmss, so starts at least one second apart
                    // get different file names.
                    String name = "UStream_Screen_" + StringHelpers.formatNow(new SimpleDateFormat("yyyy-MM-dd-HHmmss")) + ".mp4";
                    recorder.filePath = StringHelpers.newBuilderWith(RECORD_STREAM_PATH).append("/" + name).toString();
                } else {
                    recorder = null;
                }
            } else {
                StringHelpers.storeBooleanAsync(preferences, "SETTING_RECORD_STREAM", false);

                recorder = null;
            }
        } else {
            StringHelpers.storeBooleanAsync(preferences, "SETTING_RECORD_STREAM", false);

            recorder = null;
        }

        streamSession = new StreamSession(this);
        wowzaConfig.setHost(wowzaHost);
        // The port comes from WOWZA_PORT; a non-numeric value has already failed above.
        wowzaConfig.port = Integer.parseInt(preferences.getString("WOWZA_PORT", null));
        wowzaConfig.setStreamKey(wowzaStream);
        wowzaConfig.setAppName(wowzaApplication);
        // The credentials are only read when WOWZA_AUTH is true; otherwise they are cleared.
        if (wowzaUsername != null) {
            wowzaConfig.setUsername(wowzaUsername);
        }
        if (wowzaPassword != null) {
            wowzaConfig.setPassword(wowzaPassword);
        }

        // The resolution sets the frame size, and QUALITY_STREAM picks the bitrate, with 0 the
        // highest, 1 the middle and 2 the lowest. Example: "1080p" with quality 1 gives 1920x1080
        // at 3500. With nothing stored, 720p and quality 1 give 2000. An unknown resolution uses
        // the 720p values, and a quality outside 0 to 2 leaves the bitrate the new config started
        // with.
        String RESOLUTION_STREAM = preferences.getString("SETTING_RESOLUTION", "720p");
        int QUALITY_STREAM = preferences.getInt("QUALITY_STREAM", 1);
        switch (RESOLUTION_STREAM) {
            case "240p":
                wowzaConfig.videoSize.width = 426;
                wowzaConfig.videoSize.height = 240;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 700;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 300;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 150;
                        break;
                }
                break;
            case "360p":
                wowzaConfig.videoSize.width = 640;
                wowzaConfig.videoSize.height = 360;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 1000;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 700;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 400;
                        break;
                }
                break;
            case "480p":
                wowzaConfig.videoSize.width = 854;
                wowzaConfig.videoSize.height = 480;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 2000;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 1200;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 800;
                        break;
                }
                break;
            case "720p":
                wowzaConfig.videoSize.width = 1280;
                wowzaConfig.videoSize.height = 720;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 3000;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 2000;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 1500;
                        break;
                }
                break;
            case "1080p":
                wowzaConfig.videoSize.width = 1920;
                wowzaConfig.videoSize.height = 1080;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 5000;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 3500;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 2500;
                        break;
                }
                break;
            default:
                wowzaConfig.videoSize.width = 1280;
                wowzaConfig.videoSize.height = 720;
                switch (QUALITY_STREAM) {
                    case 0:
                        wowzaConfig.videoBitrate = 3000;
                        break;
                    case 1:
                        wowzaConfig.videoBitrate = 2000;
                        break;
                    case 2:
                        wowzaConfig.videoBitrate = 1500;
                        break;
                }
                break;
        }

        // The projection created in onActivityResult is used on every version, shared with the
        // audio pipeline.
        streamSource = new MediaProjectionSource(mediaProjection,
                getApplicationContext(),
                wowzaConfig, 1);

        // The config carries the video source into the session; hasVideo marks that video is sent.
        wowzaConfig.videoSource = streamSource;
        wowzaConfig.hasVideo = true;

        // SCO is started only when the setting is on and a headset profile is connected. With the
        // setting off, a link started earlier is stopped. With the setting on but no headset, the
        // flag keeps its previous value.
        if (preferences.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {
            BluetoothAdapter mainBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mainBluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == mainBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                bluetoothSco = true;
                audioManager.startBluetoothSco();
            }
        } else {
            if (bluetoothSco) {
                audioManager.stopBluetoothSco();
                bluetoothSco = false;
            }
        }
        // A SCO link forces MIC. Otherwise QUALITY_AUDIO 0 gives CAMCORDER, 1 gives MIC and any
        // other stored value gives VOICE_RECOGNITION. When the key is unset (-1), the
        // voice-recognition switch decides, and it defaults to true.
        if (bluetoothSco) {
            audioSource.audioSource = MediaRecorder.AudioSource.MIC;
        } else if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
            switch (preferences.getInt("QUALITY_AUDIO", -1)) {
                case 0:
                    audioSource.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                    break;
                case 1:
                    audioSource.audioSource = MediaRecorder.AudioSource.MIC;
                    break;
                default:
                    audioSource.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
            }
        } else {
            boolean VOICE_RECOGNITION = preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true);
            audioSource.audioSource = !VOICE_RECOGNITION ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        }

        // On Android 10 and later, AUDIO_SOURCE 0 uses the plain audio config, while 1 and 2 use
        // the projection-based pipeline, with 2 also setting mixAudio. Any other value sets
        // neither. Earlier versions always use the plain config.
        if (YoutubeUtils.isAtLeastAndroid10()) {
            int QUALITY_AUDIO_SOURCE = preferences.getInt("AUDIO_SOURCE", 0);
            switch (QUALITY_AUDIO_SOURCE) {
                case 0:
                    wowzaConfig.audioSource = audioSource;
                    break;
                case 2:
                case 1:
                    // This is built on the projection from onActivityResult, the same one the
                    // video source uses.
                    audioCapture = new AudioPipelineLegacy(mediaProjection);
                    // The same choice of input as for audioSource above, so both audio paths use
                    // the same input.
                    if (bluetoothSco) {
                        audioCapture.audioSource = MediaRecorder.AudioSource.MIC;
                    } else if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                        switch (preferences.getInt("QUALITY_AUDIO", -1)) {
                            case 0:
                                audioCapture.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                                break;
                            case 1:
                                audioCapture.audioSource = MediaRecorder.AudioSource.MIC;
                                break;
                            default:
                                audioCapture.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        }
                    } else {
                        boolean VOICE_RECOGNITION = preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true);
                        audioCapture.audioSource = !VOICE_RECOGNITION ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    }
                    // The new pipeline copies the current mute state, since setFullscreen may have
                    // run before it existed.
                    audioCapture.muted = muted;
                    audioCapture.mixAudio = QUALITY_AUDIO_SOURCE == 2;
                    wowzaConfig.audioPipeline = audioCapture;
                    break;
            }
        } else {
            wowzaConfig.audioSource = audioSource;
        }
        // The recording file is attached both as recorder and as recording output, and only when a
        // path was prepared above.
        if (recorder != null) {
            wowzaConfig.setRecorder(recorder);
            wowzaConfig.setRecordingOutput(recorder);
        }

        // Started last, after video, audio and recording are all set in the config.
        streamSession.start(wowzaConfig, this);
    }

    @Override
    public void toggleMute() {

    }

    @Override
    public void startStream() {
        // Copied once so the null check and the toggle use the same object. Each call flips
        // enabled and posts a FlagHolder with the new value.
        MediaProjectionSource stream = streamSource;
        if (stream == null) {
            return;
        }
        if (stream.enabled) {
            stream.enabled = false;
            EventBus.getDefault().post(new FlagHolder(false));
        } else {
            stream.enabled = true;
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    @Override
    public boolean isStreaming() {
        // Reports false until showMessage has built a video source.
        MediaProjectionSource stream = streamSource;
        if (stream == null) {
            return false;
        }
        return stream.enabled;
    }

    @Override
    public void stopStream() {

    }

    @Override
    public void onStreamStatus(StreamStatus status) {

        // The log lines name the states: 0 stopped, 1 starting, 2 ready, 3 running, 4 stopping.
        // Any other value is ignored.
        int event = status.getState();
        switch (event) {
            case 0:
                EventBus.getDefault().post(new StreamStoppedEvent());
                Log.d(TAG, "Streaming stopped");
                try {
                    // The finished file is passed to the media scanner when recording was
                    // requested; any exception here is recorded instead of thrown.
                    if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(this, new String[]{recorder.filePath}, null, new ScanCompletedListener(6));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 1:
                // Cleared on starting and set on running, so state 4 can tell whether this attempt
                // ever went live.
                streaming = false;
                EventBus.getDefault().post(new StreamStartingEvent());
                Log.d(TAG, "Streaming is starting");
                break;
            case 3:
                streaming = true;
                EventBus.getDefault().post(new StreamRunningEvent());
                // The start argument is the video bitrate times 1000; for example, 2000 gives
                // 2000000.
                durationTimer = new CountdownTimer(new AdEventAdapter(this, 25));
                durationTimer.start(wowzaConfig.videoBitrate * 1000);
                Log.d(TAG, "Streaming is running");
                break;
            case 2:
                Log.d(TAG, "Streaming ready");
                break;
            case 4:
                Log.d(TAG, "Streaming is stopping");
                // Stopping without ever having reached the running state is reported as a failed
                // connection.
                if (!streaming) {
                    EventBus.getDefault().post(new TitleHolder("Connection failed"));
                }
                break;
        }

    }

    @Override
    public void onStreamError(StreamStatus error) {
        r0_2.w("onWZError :", error.toString(), TAG);
        // Errors that arrive after hideControls set closing are only logged.
        if (!closing) {
            FirebaseCrashlytics.getInstance().log(error.getError().message);
            EventBus.getDefault().post(new TitleHolder(error.toString()));
        }
    }

    @Override
    public void showError(String e) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and the audio manager come from the app component and must be present before
        // showMessage runs.
        AppComponent2 component = (AppComponent2) ComponentProvider2.get(this);
        preferences = component.getSharedPreferences();
        audioManager = component.getAudioManager();

        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService
                (Context.MEDIA_PROJECTION_SERVICE);

        // The application context is used for both bind and unbind, and BIND_AUTO_CREATE creates
        // the service if it is not running.
        Intent serviceIntent = new Intent(getApplicationContext(), ScreenStreamService.class);

        getApplicationContext().bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        // Created here so setFullscreen and showMessage always have an audio config to change.
        audioSource = new AudioConfig();

        final Intent captureIntent = CaptureHelpers.createCaptureIntent(projectionManager);
        // Request code 1000 is the only one that onActivityResult handles.
        startActivityForResult(captureIntent, 1000);
    }

    @Override
    public void onDestroy() {
        // A SCO link is stopped only if this activity started it.
        getApplicationContext().unbindService(serviceConnection);
        if (bluetoothSco) {
            audioManager.stopBluetoothSco();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request are ignored.
        if (requestCode != 1000) {
            return;
        }
        this.resultIntent = data;
        this.resultCode = resultCode;
        // A refused or cancelled capture gives a null projection; ProjectionDeniedEvent is then
        // posted and mediaProjection stays null.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

        if (mediaProjection == null) {
            Log.e("@@", "media projection is null");
            EventBus.getDefault().post(new ProjectionDeniedEvent());
            return;
        }

        // If the activity has not stopped yet, the home screen is opened to move it out of sight;
        // if it is already stopped, its task is just moved back.
        if (!inBackground) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onResume() {
        if (ConsentInformation.getInstance(this).getConsentStatus() != ConsentStatus.PERSONALIZED) {
            ConsentInformation.getInstance(this).getConsentStatus();
            ConsentStatus status = ConsentStatus.UNKNOWN;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("screenlife", "onStop :.....");

        // Recorded so a capture result that arrives later only moves the task back instead of
        // opening the home screen.
        inBackground = true;

        super.onStop();
    }

    /**
     * Full class name used as the log tag for stream state and error messages.
     */
    private static final String TAG = "com.dalnetix.lily.live.activities.screens.WowzaScreenActivity";
}
