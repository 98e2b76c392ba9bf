/*
 * Runs a screen-capture RTMP broadcast from this activity. onCreate binds ScreenStreamService,
 * creates the shared AudioConfig and launches the capture permission request. onActivityResult
 * turns a granted result into the MediaProjection that the video source and internal audio
 * pipeline use. setResolution reads the server URL, stream key, size, quality, audio and recording
 * preferences, builds a fresh StreamConfig around a screen video source and the chosen audio
 * route, and starts a StreamSession with this activity as its listener. Status and error callbacks
 * become EventBus events and a CountdownTimer, while togglePause, setMuted and finishActivity act
 * on the objects setResolution created, so setResolution must run after onCreate and after a
 * granted projection.
 */
package com.dalnetix.lily.live.activities.screens;

import ads.DispatchRunnable;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.datastore.preferences.protobuf.r0_2;

import app.adapters.CallbackAdapter;
import app.ads.tasks.CaptureHelpers;
import app.camera.AudioConfig;
import app.camera.AudioPipelineLegacy;
import app.camera.MediaProjectionSource;
import app.di.AppComponent2;
import app.di.FlagHolder;
import app.di.ProjectionDeniedEvent;
import app.di.StreamRunningEvent;
import app.di.StreamStartingEvent;
import app.di.StreamStoppedEvent;
import app.di.TitleHolder;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeUtils;
import app.connection.ScanCompletedListener;
import app.connection.ScreenServiceConnection;
import app.media.mp4.RecordingFile;
import app.ui6.StringHelpers;

import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.StreamSession;

import media.sample.CountdownTimer;

import java.io.File;
import java.text.SimpleDateFormat;

import broadcast.StreamConfig;

import config.BaseConfig;

import provider.ComponentProvider2;

import stream.PlaybackListener;
import stream.StreamStatus;

import org.greenrobot.eventbus.EventBus;

import listeners.ActivityListener;

/**
 * Screen-capture streaming screen for the UStream target. It asks for capture permission on
 * creation, builds a StreamConfig from preferences in setResolution and reports stream state
 * through EventBus events.
 */
public class UStreamScreenActivity extends Activity implements

        PlaybackListener,ServiceCallback2, ActivityListener {

    private static final String TAG ="com.dalnetix.lily.live.activities.screens.UStreamScreenActivity";



    /**
     * Replaced by a new StreamConfig() on every setResolution call, so the instance built from
     * BaseConfig.DEFAULT only lasts until the first stream is configured; the bitrate
     * onStreamStatus reads comes from the replacement.
     */
    public StreamConfig streamConfig = new StreamConfig(BaseConfig.DEFAULT);
    /**
     * Set true only when onStreamStatus sees code 3 and reset by setResolution, so a code 4
     * arriving before any code 3 is reported as a failed connection.
     */
    public boolean streamRunning = false;
    /**
     * Set true by startStreaming and never cleared in this class, so once startStreaming has run,
     * onStreamError no longer posts error titles.
     */
    public boolean connecting = false;
    /**
     * Starts false, so a capture grant that arrives before the first onStop opens the home screen
     * instead of calling moveTaskToBack.
     */
    public boolean inBackground = false;
    /**
     * Kept so that setMuted state chosen before configuration reaches an internal audio pipeline
     * built later.
     */
    public boolean audioMuted = false;
    /**
     * True only while this activity has started Bluetooth SCO, so setResolution and onDestroy call
     * stopBluetoothSco only for a link they started.
     */
    public boolean bluetoothScoOn = false;
    public String rtmpUrl;
    public String streamKey;


    /**
     * Bound with BIND_AUTO_CREATE on the application context in onCreate and unbound from that
     * same context in onDestroy.
     */
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 5);

    public SharedPreferences preferences;
    public AudioManager audioManager;
    public MediaProjectionManager projectionManager;
    /**
     * Created in onActivityResult from the capture result; null until capture is granted or after
     * the request is refused.
     */
    public MediaProjection mediaProjection;
    public Intent projectionResultIntent;
    public int resultCode = 0;
    public StreamSession streamSession;
    /**
     * The screen video source built by setResolution; togglePause and isPaused flip and read its
     * paused flag and treat null as not yet started.
     */
    public MediaProjectionSource screenEncoder;
    /**
     * Non-null only when recording is enabled and the target directory exists or could be created;
     * setResolution rebuilds it on each call.
     */
    public RecordingFile recordingFile;
    public AudioConfig audioConfig;
    /**
     * Only set when AUDIO_SOURCE is 1 or 2 on Android 10 and later; setMuted checks it for null
     * because the microphone route leaves it unset.
     */
    public AudioPipelineLegacy internalAudioSource;
    /**
     * Created each time the session reports running; onTick tolerates null before that.
     */
    public CountdownTimer countdownTimer;






    /**
     * Elapsed-time ticks are forwarded only once onStreamStatus has created the timer; earlier
     * ticks are dropped.
     */
    @Override
    public final void onTick(long elapsedTime) {
        if (countdownTimer != null) {
            countdownTimer.setProgress(elapsedTime);
        }
    }

    /**
     * Requires onCreate to have run, since audioConfig is dereferenced unconditionally; the
     * internal pipeline is updated only when setResolution chose one.
     */
    public final void setMuted(boolean muted) {
        this.audioMuted = muted;
        if (muted) {
            audioConfig.setMuted(true);
            if (internalAudioSource != null) {
                internalAudioSource.muted = true;
            }
        } else {
            audioConfig.setMuted(false);
            if (internalAudioSource != null) {
                internalAudioSource.muted = false;
            }
        }
    }

    /**
     * YouTube broadcast info has no effect on this UStream screen; the event is ignored.
     */
    @Override
    public final void onEvent(YouTubeBroadcastInfo youTubeBroadcastInfo) {

    }


    /**
     * The resolution argument only affects the config about to be discarded; the size and bitrate
     * actually streamed come from the SETTING_RESOLUTION and QUALITY_STREAM preferences read
     * further down.
     */
    @Override
    public final void setResolution(String resolution) {
        // applied to the previous config, which is replaced right below
        switch (resolution) {
            case "360p":
                streamConfig.bitrate = 400;
                break;

            case "480p":
                streamConfig.bitrate = 700;
                break;

            case "720p":
                streamConfig.bitrate = 1500;
                break;

            case "1080p":
                streamConfig.bitrate = 3000;
                break;

            default:
                streamConfig.bitrate = 1500;
        }

         streamConfig = new StreamConfig();
         // Cleared so that a stopping status before the next running status counts as a failed
         // connection for this attempt.
         streamRunning = false;
         // USTREAM_URL must be stored: with no value the null default reaches startsWith and
         // throws a NullPointerException before anything is started.
         rtmpUrl = preferences.getString("USTREAM_URL", null);
        if (!rtmpUrl.startsWith("rtmp://")) {
            rtmpUrl = "rtmp://" + rtmpUrl;
        }

        streamKey = preferences.getString("USTREAM_STREAMKEY", null);

        String path;
        // Recording is opt-in; on Android 11 (VERSION_CODES.R) and later the public Movies
        // directory is always used and STORAGE_PATH is ignored, while older versions use
        // STORAGE_PATH with Movies as the fallback.
        if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
            } else {
                path = preferences.getString("STORAGE_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            }
            File file = new File(path);
            // mkdirs may fail, so existence is checked again; if the directory still does not
            // exist, the stream proceeds without recording rather than failing.
            if (!file.exists()) {
                file.mkdirs();
            }

            if (file.exists()) {
                this.recordingFile = new RecordingFile();

                // Names use local time at second precision in yyyy-MM-dd-HHmmss form, so two
                // streams configured within the same second get the same path.
                recordingFile.filePath = StringHelpers.newBuilderWith(path).append("/UStream_Screen_" + StringHelpers.formatNow(new SimpleDateFormat("yyyy-MM-dd-HHmmss"))
                        + ".mp4").toString();
            } else {
                this.recordingFile = null;
            }
        } else {
            this.recordingFile = null;
        }
        // A new session is created on every call, so finishActivity and onStreamError act on the
        // latest one.
        streamSession = new StreamSession(this);
        String[] rtmpUrlValues = rtmpUrl.split("/");
        streamConfig.setHost(rtmpUrlValues[2]);
        // The port is always 1935; the URL is not parsed for one.
        streamConfig.port = 1935;
        streamConfig.setStreamKey(streamKey);
        streamConfig.setAppName(rtmpUrlValues[3] + "/" + rtmpUrlValues[4]);


        // Defaults are 720p and quality 1. Within each size, quality 0 gives the highest bitrate
        // and 2 the lowest; for example 480p at quality 2 sets 854x480 and 800. A quality outside
        // 0 to 2 matches no inner case and leaves the bitrate as the new StreamConfig set it.
        String resolutionUStream = this.preferences.getString("SETTING_RESOLUTION", "720p");
        int quality = this.preferences.getInt("QUALITY_STREAM", 1);


        switch (resolutionUStream){

            case "240p":
                streamConfig.videoSize.width = 426;
                streamConfig.videoSize.height = 240;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 700;
                        break;
                    case 1:
                        streamConfig.bitrate = 300;
                        break;
                    case 2:
                        streamConfig.bitrate = 150;
                        break;
                }
                break;

            case "360p":
                streamConfig.videoSize.width = 640;
                streamConfig.videoSize.height = 360;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 1000;
                        break;
                    case 1:
                        streamConfig.bitrate = 700;
                        break;
                    case 2:
                        streamConfig.bitrate = 400;
                        break;
                }
                break;


            case "480p":
                streamConfig.videoSize.width = 854;
                streamConfig.videoSize.height = 480;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 2000;
                        break;
                    case 1:
                        streamConfig.bitrate = 1200;
                        break;
                    case 2:
                        streamConfig.bitrate = 800;
                        break;
                }
                break;


            case "720p":
                streamConfig.videoSize.width = 1280;
                streamConfig.videoSize.height = 720;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 3000;
                        break;
                    case 1:
                        streamConfig.bitrate = 2000;
                        break;
                    case 2:
                        streamConfig.bitrate = 1500;
                        break;
                }
                break;



            case "1080p":
                streamConfig.videoSize.width = 1920;
                streamConfig.videoSize.height = 1080;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 5000;
                        break;
                    case 1:
                        streamConfig.bitrate = 3500;
                        break;
                    case 2:
                        streamConfig.bitrate = 2500;
                        break;
                }
                break;

            // Any other resolution string falls back to the 720p size and bitrates.
            default:
                streamConfig.videoSize.width = 1280;
                streamConfig.videoSize.height = 720;
                switch (quality){
                    case 0:
                        streamConfig.bitrate = 3000;
                        break;
                    case 1:
                        streamConfig.bitrate = 2000;
                        break;
                    case 2:
                        streamConfig.bitrate = 1500;
                        break;
                }


        }

        // The projection obtained in onActivityResult is reused on every API level.
        MediaProjectionSource mediaProjectionSource = this.screenEncoder = new MediaProjectionSource
                (this.mediaProjection, this.getApplicationContext(), this.streamConfig, 1);
        // Also kept in screenEncoder, so togglePause and isPaused act on the same source the
        // config streams from.
        streamConfig.videoSource = mediaProjectionSource;
        streamConfig.hasVideo = true;
        // Profile 1 is the Bluetooth headset profile and state 2 is connected, so SCO starts only
        // when the setting is on and a headset is connected; otherwise with the setting on,
        // bluetoothScoOn keeps its earlier value.
        if (this.preferences.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {

            BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (localBluetoothAdapter != null) {
                switch (localBluetoothAdapter.getProfileConnectionState(1)) {

                    case 2:
                        this.bluetoothScoOn = true;
                        this.audioManager.startBluetoothSco();
                }
            }


        } else if (this.bluetoothScoOn) {
            // With the setting off, SCO is stopped only if an earlier call started it.
            this.audioManager.stopBluetoothSco();
            this.bluetoothScoOn = false;
        }

        // A running SCO link overrides the audio quality preference and forces source value 1.
        if (this.bluetoothScoOn) {
            this.audioConfig.audioSource = 1;
        } else {
            int media_recorder;

            // QUALITY_AUDIO maps 0 to 5, 1 to 1 and any other stored value to 6, so 2 gives 6.
            // When it was never stored the value is 6, or 1 if
            // KEY_SETTING_ENABLE_VOICE_RECOGNITION is off.
            if (this.preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                media_recorder = this.preferences.getInt("QUALITY_AUDIO", -1);
                media_recorder = media_recorder != 0 ? (media_recorder != 1 ? 6 : 1) : 5;

            }
            else {

                media_recorder = 6;
                 if (!this.preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                        media_recorder = 1;
                    }
            }
           this.audioConfig.audioSource = media_recorder;
        }
        // The internal capture path is only considered when YoutubeUtils.isAtLeastAndroid10 is
        // true; otherwise, and when AUDIO_SOURCE is 0, the microphone AudioConfig is attached as
        // the audio source.
        if (YoutubeUtils.isAtLeastAndroid10()) {
            int audioSource = this.preferences.getInt("AUDIO_SOURCE", 0);
            if (audioSource != 0) {
                if (audioSource == 1 || audioSource == 2) {
                        int quality_stream;

                        // The internal audio pipeline always uses the projection from
                        // onActivityResult, the same one handed to the video source above.
                        this.internalAudioSource =  new AudioPipelineLegacy(this.mediaProjection);
                        // The pipeline picks its source value with the same rules as the
                        // microphone path above, including the SCO override.
                        if (this.bluetoothScoOn) {
                            this.internalAudioSource.audioSource = 1;
                        } else {
                            int quality_auido;
                            if (this.preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                                quality_stream = this.preferences.getInt("QUALITY_AUDIO", -1);
                                if (quality_stream != 0) {
                                    if (quality_stream != 1) {
                                        quality_auido = 6;
                                    } else {
                                        quality_auido = 1;
                                    }
                                } else {
                                    quality_auido = 5;
                                }
                            } else {
                                quality_auido = 6;
                                if (!this.preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true)) {
                                    quality_auido = 1;
                                }
                            }
                            this.internalAudioSource.audioSource = quality_auido;
                        }
                        // Copies the current mute flag so a mute set before configuration carries
                        // over.
                        this.internalAudioSource.muted = this.audioMuted;
                        AudioPipelineLegacy iwziLocalMediaProjectionSource = this.internalAudioSource;
                    // AUDIO_SOURCE 2 turns on mixAudio and 1 leaves it off; quality_stream is
                    // reused here as a 0 or 1 flag, not as a quality.
                    if (audioSource != 2) {
                        quality_stream = 0;
                    } else {
                        quality_stream = 1;
                    }
                    iwziLocalMediaProjectionSource.mixAudio = quality_stream != 0;
                            // With internal audio the pipeline is attached through audioPipeline,
                            // and streamConfig.audioSource is not set in this branch.
                            this.streamConfig.audioPipeline = this.internalAudioSource;
                        }
                    } else {
                        this.streamConfig.audioSource = this.audioConfig;
                    }
                } else {
                    this.streamConfig.audioSource = this.audioConfig;
                }


                // The same RecordingFile goes to both setters; with recording off or no usable
                // directory, neither is called.
                if (this.recordingFile != null) {
                    this.streamConfig.setRecorder(this.recordingFile);
                    this.streamConfig.setRecordingOutput(this.recordingFile);
                }
                // This activity is passed as the second argument and implements PlaybackListener,
                // whose status and error methods are overridden below.
                this.streamSession.start(this.streamConfig, this);
            }

    /**
     * Info callbacks carry nothing this screen acts on and are ignored.
     */
    @Override
    public final void onInfo(String label, String warningType1, String requestType, String requestValue) {

        }

    /**
     * Transfer statistics arrive as strings and are discarded.
     */
    @Override
    public final void onStats(String totalBytes,String bytesPerSecond, String fps , String mediaSession, String sessionTime){



    }

    /**
     * Does nothing until setResolution has built the screen source; otherwise flips its paused
     * flag and posts a FlagHolder with the new state, true after pausing and false after resuming.
     */
    @Override
    public final void togglePause() {
        MediaProjectionSource mediaProjectionSource = this.screenEncoder;
        if (mediaProjectionSource == null) {
            return;
        }
        if(mediaProjectionSource.paused) {
            mediaProjectionSource.paused = false;
            EventBus.getDefault().post(new FlagHolder(false));
        } else {
            mediaProjectionSource.paused = true;
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    /**
     * Reports false before any screen source exists.
     */
    @Override
    public final boolean isPaused() {
        MediaProjectionSource mediaProjectionSource = this.screenEncoder;
        if (mediaProjectionSource == null) {
            return false;
        }
        return mediaProjectionSource.paused;
    }



    @Override
    public final void finishActivity() {
        // The session and projection are stopped only while the session reports running. Otherwise
        // the activity just finishes.
        if (this.streamSession != null && this.streamSession.getStatus().isLive()) {
            // startStreaming hands its work to a new thread and returns at once, so the projection
            // is stopped right after the dispatch without waiting for that thread.
            this.startStreaming();
            if (this.mediaProjection != null) {
                try {
                    // A failure to stop the projection is sent to Crashlytics and swallowed so
                    // that finish() still runs.
                    this.mediaProjection.stop();
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
        this.finish();
    }

    @Override
    public final void onReconnect() {}

    /**
     * Marks connecting before dispatching, so errors reported from then on still stop the session
     * but post no title; this method does not wait for the DispatchRunnable thread.
     */
    @Override
    public final void startStreaming() {

        this.connecting = true;
        (new Thread(new DispatchRunnable(this, 23))).start();

        }



    @Override
    public final void onWarning(String message) {


    }

    @Override
    public final void onConnected() {

    }

    @Override
    public final void onStreamStatus(StreamStatus streamStatus) {
        // Codes 0 to 4 are handled; any other code is ignored.
        switch(streamStatus.getCode()) {
            case 0:
                EventBus.getDefault().post(new StreamStoppedEvent());
                Log.d(TAG, "Streaming stopped");
                // The media scan adds the finished recording to the media store. If recording is
                // enabled but recordingFile is null because its directory could not be created,
                // the NullPointerException is caught and sent to Crashlytics.
                try {
                    if (this.preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(this, new String[]{this.recordingFile.filePath}, null, new ScanCompletedListener(5));
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                return;
            case 1:
                EventBus.getDefault().post(new StreamStartingEvent());
                Log.d(TAG, "Streaming is starting");
                return;
            case 2:
                Log.d(TAG, "Streaming ready");
                return;
            case 3:
                this.streamRunning = true;
                EventBus.getDefault().post(new StreamRunningEvent());
                Log.d(TAG, "Streaming is running");
                // A new timer is created on every running status and started with the bitrate
                // times 1000, for example 2000 at 720p quality 1 gives 2,000,000.
                this.countdownTimer = new CountdownTimer(new CallbackAdapter(this, 27));
                this.countdownTimer.start((this.streamConfig.bitrate) * 1000);
                return;
            case 4:
                Log.d(TAG, "Streaming is stopping");
                // Reaching stopping without ever running means the connection never came up, so a
                // Connection failed title is posted.
                if (!this.streamRunning) {
                    EventBus.getDefault().post(new TitleHolder("Connection failed"));
                }
                return;
            default:
        }
    }

    @Override
    public final void onEncodingInfo(String first, String second, String third) {

    }



    /**
     * The session is stopped on every error; the error message is logged to Crashlytics and posted
     * as a title only while connecting is false, which holds until startStreaming is first called.
     */
    @Override
    public final void onStreamError(StreamStatus streamError) {
        r0_2.w("onWZError :", streamError.toString(), TAG);
        this.streamSession.stop();
        if (!this.connecting) {
            FirebaseCrashlytics.getInstance().log(streamError.getError().message);
            EventBus.getDefault().post(new TitleHolder(streamError.toString()));
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code of the capture intent sent in onCreate; other results only
        // reach the superclass.
        if (requestCode == 1000) {
            this.projectionResultIntent = data;
            this.resultCode = resultCode;
            // getMediaProjection returns null when the result is not RESULT_OK, as when capture is
            // declined; that is reported as a ProjectionDeniedEvent and leaves mediaProjection
            // null.
            mediaProjection = this.projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                Log.e("@@", "media projection is null");
                EventBus.getDefault().post(new ProjectionDeniedEvent());
                return;
            }

            // Before the first onStop the home screen is launched in a new task, sending the user
            // away from this screen; once onStop has run, moveTaskToBack is used instead.
            if (!this.inBackground) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(startMain);
                return;
            }
            moveTaskToBack(true);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and the audio manager come from the app component and must be set before
        // setResolution reads them.
        AppComponent2 appComponent = (AppComponent2) ComponentProvider2.get(UStreamScreenActivity.this);
        this.preferences = appComponent.getSharedPreferences();
        this.audioManager = appComponent.getAudioManager();
        // The string is the system service name for MediaProjectionManager, the same value as
        // Context.MEDIA_PROJECTION_SERVICE.
        this.projectionManager = (MediaProjectionManager) this.getApplicationContext().getSystemService("media_projection");
        Intent serviceIntent = new Intent(getApplicationContext(), ScreenStreamService.class);
        getApplicationContext().bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        // Created before the capture request so setMuted and setResolution find a non-null
        // AudioConfig once onCreate has returned.
        this.audioConfig = new AudioConfig();
        Intent resultintent = CaptureHelpers.createCaptureIntent(this.projectionManager);
        // The result comes back in onActivityResult under request code 1000.
        this.startActivityForResult(resultintent, 1000);

    }

    @Override
    public final void onDestroy() {
       // Matches the bind in onCreate on the application context; SCO is stopped only if
       // setResolution started it and did not stop it again.
       getApplicationContext().unbindService(serviceConnection);
       if(bluetoothScoOn){
            audioManager.stopBluetoothSco();
       }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // the consent status is only queried, nothing is done with it
        if(ConsentInformation.getInstance(UStreamScreenActivity.this).getConsentStatus() == ConsentStatus.PERSONALIZED){
        }else if(ConsentInformation.getInstance(UStreamScreenActivity.this).getConsentStatus() == ConsentStatus.UNKNOWN){
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Latched on the first stop; onActivityResult reads it to decide how to leave the screen.
        inBackground = true;
        super.onStop();
    }

    /**
     * Service disconnection is ignored; the binding is released only in onDestroy.
     */
    @Override
    public final void onDisconnect() {


    }





    @Override
    public final void onReady() {

    }

    @Override
    public final void onTimeout() {}
}
