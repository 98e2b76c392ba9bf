/*
 * Streams the device screen to a user-configured RTMP server, with optional MP4 recording.
 * onCreate loads preferences and the audio manager, binds ScreenStreamService and launches the
 * system screen-capture prompt with request code 1000. onActivityResult keeps the granted
 * MediaProjection and then leaves the screen, either to the home screen or to the back of the
 * task. showMessage later reads preferences to fill a StreamConfig with host, port, app name, key,
 * credentials, size, bitrate, audio source and recorder, then starts a StreamSession with this
 * activity as listener. Stream state changes are republished as EventBus events, and manualStop
 * separates a requested stop from a failure.
 */
package com.dalnetix.lily.live.activities.screens;

import org.greenrobot.eventbus.EventBus;

import ads.DispatchRunnable;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.r0_2;

import app.adapters.CallbackAdapter;
import app.ads.tasks.CaptureHelpers;
import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.camera.MediaProjectionSource;
import app.connection.ScanCompletedListener;
import app.connection.ScreenServiceConnection;
import app.di.AppComponent2;
import app.di.FlagHolder;
import app.di.ProjectionDeniedEvent;
import app.di.StreamRunningEvent;
import app.di.StreamStartingEvent;
import app.di.StreamStoppedEvent;
import app.di.TitleHolder;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeUtils;
import app.media.mp4.RecordingFile;
import app.ui6.StringHelpers;

import broadcast.StreamConfig;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.BaseConfig;

import java.io.File;
import java.text.SimpleDateFormat;

import listeners.ActivityListener;

import media.sample.CountdownTimer;

import androidx.core.content.PermissionChecker;

import stream.PlaybackListener;
import stream.StreamStatus;

import provider.ComponentProvider2;

import session.StreamSession;

// Custom RTMP Screen Broadcast
public class CustomScreenActivity extends Activity implements PlaybackListener, ServiceCallback2, ActivityListener {

    /**
     * Log output from this activity is tagged with WowzaScreenActivity's class name.
     */
    public static final String logTag = WowzaScreenActivity.class.getName();

    /**
     * Null until the capture prompt is granted; showMessage hands it to both the video source and
     * the Android 10+ audio pipeline, and finishActivity stops it.
     */
    public MediaProjection mediaProjection;

    /**
     * showMessage replaces this with a fresh StreamConfig before filling it in, so the initial
     * value is only seen by code that runs earlier.
     */
    public StreamConfig publishConfig = new StreamConfig(BaseConfig.DEFAULT);
    /**
     * Created only on Android 10+ when the AUDIO_SOURCE preference is 1 or 2; null otherwise,
     * which is why the mute code checks it.
     */
    public AudioPipelineLegacy audioSource;
    public AudioManager audioManager;
    /**
     * Becomes true once the stream reaches state 3 and is reset by showMessage; state 4 uses it to
     * tell a failed connection from a normal stop.
     */
    public boolean isStreaming2 = false;
    /**
     * Remembered so that an audio pipeline created later in showMessage starts with the current
     * mute state.
     */
    public boolean micMuted = false;
    public SharedPreferences prefs;

    public MediaProjectionManager projectionManager;
    public StreamSession rtmpStreamer;

    public MediaProjectionSource recorderSession;
    public RecordingFile recordingMuxer;

    public CountdownTimer durationTimer;
    public AudioConfig audioMixer;
    /**
     * Set by hideControls before stopping and cleared by showMessage; onStreamError skips error
     * reporting while it is true.
     */
    public boolean manualStop = false;
    /**
     * Set to true only in onStop; onActivityResult uses it to choose between launching the home
     * screen and moving the task back.
     */
    public boolean inBackground = false;
    /**
     * True only while this activity started Bluetooth SCO, so that SCO is stopped only when it was
     * started here.
     */
    public boolean bluetoothScoActive = false;

    public String rtmpUsername;
    public String rtmpUrl;
    public String rtmpPassword;
    public String streamKey;

    /**
     * Bound in onCreate and unbound in onDestroy with the application context, so both calls must
     * use that same context.
     */
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 0);
    /**
     * Kept together with resultCode from the capture prompt; the projection itself is created from
     * them immediately.
     */
    public Intent projectionIntent;
    /** The result is kept alongside projectionIntent. */
    public int resultCode = 0;

    @Override
    public final void updateElapsedTime(long elapsedMillis) {
        if (durationTimer != null) {
            durationTimer.setProgress(elapsedMillis);
        }
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        micMuted = fullscreen;
        if (fullscreen) {
            audioMixer.setMuted(true);
            if (audioSource != null) {
                audioSource.muted = true;
            }
        } else {
            audioMixer.setMuted(false);
            if (audioSource != null) {
                audioSource.muted = false;
            }
        }
    }

    @Override
    public final void setStreamState(YouTubeBroadcastInfo broadcast) {

    }

    @Override
    public final void showMessage(String quality) {
        manualStop = false;
        isStreaming2 = false;
        switch (quality) {
            case "360p":
                publishConfig.videoBitrate = 400;
                break;
            case "480p":
                publishConfig.videoBitrate = 700;
                break;
            case "720p":
                publishConfig.videoBitrate = 1500;
                break;
            case "1080p":
                publishConfig.videoBitrate = 3000;
                break;
            default:
                publishConfig.videoBitrate = 1500;
                break;
        }
        publishConfig = new StreamConfig();

        // A missing or blank URL ends the activity before any streaming objects are created.
        rtmpUrl = prefs.getString("CUSTOM_RTMP_URL", null);
        if (rtmpUrl == null || rtmpUrl.trim().isEmpty()) {
            Toast.makeText(this, R.string.invalid_rtmp_url, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        rtmpUrl = rtmpUrl.trim();

        if (!rtmpUrl.startsWith("rtmp://")) {
            rtmpUrl = "rtmp://" + rtmpUrl;
        }

        streamKey = prefs.getString("CUSTOM_RTMP_STREAMKEY", null);

        if (prefs.getBoolean("KEY_CUSTOM_RTMP_AUTH", false)) {
            rtmpUsername = prefs.getString("CUSTOM_RTMP_USERNAME", null);
            rtmpPassword = prefs.getString("CUSTOM_RTMP_PASSWORD", null);
        }

        String[] url_parts = rtmpUrl.split("/");
        if ((url_parts.length < 4) || url_parts[2].trim().isEmpty() || url_parts[3].trim().isEmpty()) {
            Toast.makeText(this, R.string.invalid_rtmp_url, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String storage_path;
        // Recording needs both the preference and the storage permission; otherwise it is turned
        // off below.
        if (prefs.getBoolean("SETTING_RECORD_STREAM", false) &&
                PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            // On Android 11 and later the STORAGE_PATH preference is ignored and the public Movies
            // folder is always used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                storage_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
            } else {
                storage_path = prefs.getString("STORAGE_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            }
            File movieDir = new File(storage_path);
            if (!movieDir.exists()) {
                movieDir.mkdirs();
            }

            // Checked again after mkdirs, so a directory that could not be created disables
            // recording instead of failing later.
            if (movieDir.exists()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
                String sDate = StringHelpers.formatNow(sdf);

                recordingMuxer = new RecordingFile();
                // The file name combines a fixed prefix with the current time in the
                // yyyy-MM-dd-HHmmss pattern, so each stream gets its own file.
                recordingMuxer.filePath = StringHelpers.newBuilderWith(storage_path).append("/CustomRTMP_Screen_" + sDate + ".mp4").toString();
            } else {
                recordingMuxer = null;
            }
        } else {
            // Writes the setting back as false, so a missing permission also turns the recording
            // option off in preferences.
            StringHelpers.storeBooleanAsync(prefs, "SETTING_RECORD_STREAM", false);
            recordingMuxer = null;
        }

        rtmpStreamer = new StreamSession(this);
        // The host is passed as split, including any ":port" suffix.
        publishConfig.setHost(url_parts[2]);
        try {
            if (url_parts[2].contains(":")) {
                // "h:1936" gives port 1936; a non-numeric port throws NumberFormatException and
                // "h:" has no second part and throws an index error, and both fall back to 1935 in
                // the catch.
                String port = url_parts[2].split(":")[1];
                publishConfig.port = Integer.valueOf(port);
            } else {
                publishConfig.port = 1935;
            }
        } catch (Exception e) {
            publishConfig.port = 1935;
        }
        publishConfig.setStreamKey(streamKey);
        publishConfig.setAppName(url_parts[3]);
        // Credentials are read only when the auth preference is on; otherwise these fields keep
        // whatever values they already held.
        if (rtmpUsername != null) {
            publishConfig.setUsername(rtmpUsername);
        }
        if (rtmpPassword != null) {
            publishConfig.setPassword(rtmpPassword);
        }

        // QUALITY_STREAM picks a high, medium or low bitrate (0, 1, 2) for each size; any other
        // value keeps the new config's default bitrate. For example 720p with quality 1 gives
        // 1280x720 at 2000.
        String resolution = prefs.getString("SETTING_RESOLUTION", "720p");
        int sq = prefs.getInt("QUALITY_STREAM", 1);

        switch (resolution) {
            case "240p":
                publishConfig.videoSize.width = 426;
                publishConfig.videoSize.height = 240;
                switch (sq) {
                    case 0:
                        publishConfig.videoBitrate = 700;
                        break;
                    case 1:
                        publishConfig.videoBitrate = 300;
                        break;
                    case 2:
                        publishConfig.videoBitrate = 150;
                        break;
                }
                break;
            case "360p":
                publishConfig.videoSize.width = 640;
                publishConfig.videoSize.height = 360;
                switch (sq) {
                    case 0:
                        publishConfig.videoBitrate = 1000;
                        break;
                    case 1:
                        publishConfig.videoBitrate = 700;
                        break;
                    case 2:
                        publishConfig.videoBitrate = 400;
                        break;
                }
                break;
            case "480p":
                publishConfig.videoSize.width = 854;
                publishConfig.videoSize.height = 480;
                switch (sq) {
                    case 0:
                        publishConfig.videoBitrate = 2000;
                        break;
                    case 1:
                        publishConfig.videoBitrate = 1200;
                        break;
                    case 2:
                        publishConfig.videoBitrate = 800;
                        break;
                }
                break;
            case "1080p":
                publishConfig.videoSize.width = 1920;
                publishConfig.videoSize.height = 1080;
                switch (sq) {
                    case 0:
                        publishConfig.videoBitrate = 5000;
                        break;
                    case 1:
                        publishConfig.videoBitrate = 3500;
                        break;
                    case 2:
                        publishConfig.videoBitrate = 2500;
                        break;
                }
                break;
            // Any resolution string not listed above, including "720p", uses the 1280x720 row.
            default:
                publishConfig.videoSize.width = 1280;
                publishConfig.videoSize.height = 720;
                switch (sq) {
                    case 0:
                        publishConfig.videoBitrate = 3000;
                        break;
                    case 1:
                        publishConfig.videoBitrate = 2000;
                        break;
                    case 2:
                        publishConfig.videoBitrate = 1500;
                        break;
                }
                break;
        }

        // The projection from onActivityResult is used on every version, shared with the audio
        // pipeline.
        recorderSession = new MediaProjectionSource(mediaProjection, getApplicationContext(), publishConfig, 1);
        publishConfig.videoSource = recorderSession;
        publishConfig.hasVideo = true;

        // SCO is started only when a Bluetooth headset is connected; with the preference off, SCO
        // started by an earlier call is stopped.
        if (prefs.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (BluetoothHeadset.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    bluetoothScoActive = true;
                    audioManager.startBluetoothSco();
                }
            }
        } else {
            if (bluetoothScoActive) {
                audioManager.stopBluetoothSco();
                bluetoothScoActive = false;
            }
        }

        // A Bluetooth headset forces source 1; otherwise QUALITY_AUDIO maps 0 to 5, 1 to 1 and any
        // other stored value to 6; when it is unset, the voice recognition preference picks 6 (on,
        // the default) or 1.
        if (bluetoothScoActive) {
            audioMixer.audioSource = 1;
        } else {
            if (prefs.getInt("QUALITY_AUDIO", -1) != -1) {
                switch (prefs.getInt("QUALITY_AUDIO", -1)) {
                    case 0:
                        audioMixer.audioSource = 5;
                        break;
                    case 1:
                        audioMixer.audioSource = 1;
                        break;
                    default:
                        audioMixer.audioSource = 6;
                        break;
                }
            } else {
                if (prefs.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                    audioMixer.audioSource = 6;
                } else {
                    audioMixer.audioSource = 1;
                }
            }
        }

        // On Android 10 and later AUDIO_SOURCE 1 or 2 captures audio through the projection
        // pipeline, 0 uses the microphone mixer, and any other value sets no audio source; older
        // versions always use the mixer.
        if (YoutubeUtils.isAtLeastAndroid10()) {
            int audioSourcePref = prefs.getInt("AUDIO_SOURCE", 0);
            switch (audioSourcePref) {
                case 1:
                case 2:
                    // Takes the projection from onActivityResult, the same one the video uses.
                    audioSource = new AudioPipelineLegacy(mediaProjection);
                    // Same source selection as the mixer above, applied to the pipeline.
                    if (bluetoothScoActive) {
                        audioSource.audioSource = 1;
                    } else {
                        if (prefs.getInt("QUALITY_AUDIO", -1) != -1) {
                            switch (prefs.getInt("QUALITY_AUDIO", -1)) {
                                case 0:
                                    audioSource.audioSource = 5;
                                    break;
                                case 1:
                                    audioSource.audioSource = 1;
                                    break;
                                default:
                                    audioSource.audioSource = 6;
                                    break;
                            }
                        } else {
                            if (prefs.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                                audioSource.audioSource = 6;
                            } else {
                                audioSource.audioSource = 1;
                            }
                        }
                    }
                    audioSource.muted = micMuted;
                    // Only AUDIO_SOURCE 2 turns on mixing in the pipeline; 1 captures without it.
                    audioSource.mixAudio = audioSourcePref == 2;
                    publishConfig.audioPipeline = audioSource;
                    break;
                case 0:
                    publishConfig.audioSource = audioMixer;
                    break;
                default:
                    break;
            }
        } else {
            publishConfig.audioSource = audioMixer;
        }

        // The same RecordingFile is registered both as recorder and as recording output.
        if (recordingMuxer != null) {
            publishConfig.setRecorder(recordingMuxer);
            publishConfig.setRecordingOutput(recordingMuxer);
        }

        // This activity is the listener, so state changes come back through onStreamStatus and
        // onStreamError.
        rtmpStreamer.start(publishConfig, this);
    }

    @Override
    public final void toggleMute() {
        if (recorderSession == null) {
            return;
        }

        if (recorderSession.paused) {
            recorderSession.paused = false;
            EventBus.getDefault().post(new FlagHolder(false));
        } else {
            recorderSession.paused = true;
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    @Override
    public final boolean isStreaming() {
        if (recorderSession == null) {
            return false;
        }
        return (recorderSession.paused);
    }

    @Override
    public final void finishActivity() {
        // A running stream is stopped, and the projection in any state; errors are logged to
        // Crashlytics so that finish() still runs.
        if (rtmpStreamer != null && rtmpStreamer.getStatus().isLive()) {
            hideControls();
        }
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
    public final void stopStream() {

    }

    @Override
    public final void hideControls() {
        manualStop = true;
        // manualStop is set before the stop runs so that onStreamError does not report the resulting
        // shutdown as a failure.
        new Thread(new DispatchRunnable(this, 18)).start();
    }

    @Override
    public final void onStreamStatus(StreamStatus status) {
        switch (status.getState()) {
            case 0:
                EventBus.getDefault().post(new StreamStoppedEvent());
                Log.d(logTag, "Streaming stopped");
                try {
                    // If recording is enabled but recordingMuxer is null because the folder could
                    // not be created, the resulting exception is caught and recorded.
                    if (prefs.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(this, new String[]{recordingMuxer.filePath}, null, new ScanCompletedListener(0));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 1:
                EventBus.getDefault().post(new StreamStartingEvent());
                Log.d(logTag, "Streaming is starting");
                break;
            case 2:
                Log.d(logTag, "Streaming ready");
                break;
            case 3:
                isStreaming2 = true;
                EventBus.getDefault().post(new StreamRunningEvent());
                Log.d(logTag, "Streaming is running");
                // A new timer is created on each run, and it reports progress back to this
                // activity through the adapter.
                durationTimer = new CountdownTimer(new CallbackAdapter((Object) this, 26));
                durationTimer.start(publishConfig.videoBitrate * 1000);
                break;
            case 4:
                Log.d(logTag, "Streaming is stopping");
                // Stopping before the running state was ever reached is reported as a connection
                // failure.
                if (!isStreaming2) {
                    EventBus.getDefault().post(new TitleHolder("Connection failed"));
                }
        }
    }

    @Override
    public final void showError(String error) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            projectionIntent = data;
            this.resultCode = resultCode;
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        } else {
            return;
        }

        // A denied prompt yields a null projection and is announced; a granted one sends the user
        // away from this screen so that other content can be captured.
        if (mediaProjection == null) {
            Log.e("@@", "media projection is null");
            EventBus.getDefault().post(new ProjectionDeniedEvent());
        } else if (!inBackground) {
            Intent mStartMain = new Intent(Intent.ACTION_MAIN);
            mStartMain.addCategory(Intent.CATEGORY_HOME);
            mStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartMain);
        } else {
            moveTaskToBack(true);
        }

        return;
    }


    @Override
    public final void onStreamReady() {

    }

    @Override
    public final void onStreamFinished() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and the audio manager must be loaded here, before showMessage or onDestroy
        // can use them.
        AppComponent2 appComp = ((AppComponent2) ComponentProvider2.get(this));
        prefs = appComp.getSharedPreferences();
        audioManager = appComp.getAudioManager();
        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        audioMixer = new AudioConfig();
        Intent ssi = new Intent(getApplicationContext(), ScreenStreamService.class);
        // The service is bound before the capture prompt is shown, so the connection can be set up
        // while the user decides.
        getApplicationContext().bindService(ssi, serviceConnection, Context.BIND_AUTO_CREATE);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.getConsentStatus();

        // The prompt's answer arrives in onActivityResult with request code 1000.
        Intent data = CaptureHelpers.createCaptureIntent(projectionManager);
        startActivityForResult(data, 1000);
    }

    @Override
    public final void onDestroy() {
        // Unbinds with the application context that bound the service in onCreate.
        getApplicationContext().unbindService(serviceConnection);
        if (bluetoothScoActive) {
            audioManager.stopBluetoothSco();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (consentInformation.getConsentStatus() != ConsentStatus.PERSONALIZED) {
            consentInformation.getConsentStatus();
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
        // Recorded so that a capture grant arriving after this point moves the task back instead
        // of opening the home screen.
        inBackground = true;
        super.onStop();
    }

    @Override
    public final void onStreamError(StreamStatus status) {
        r0_2.w("onWZError :", status.toString(), logTag);
        rtmpStreamer.stop();
        if (!manualStop) {
            FirebaseCrashlytics.getInstance().log(status.getError().message);
            EventBus.getDefault().post(new TitleHolder(status.toString()));
        }
    }

    @Override
    public final void updateChat(String error, String chatId, String nextPageToken) {

    }

    @Override
    public final void clearChat() {

    }

    @Override
    public final void setChatInfo(String channelId, String userName, String videoId, String id, String key) {

    }

    @Override
    public final void resetChat() {

    }

    @Override
    public final void setStreamInfo(String link, String link2, String id, String dashboardText) {

    }

}
