/*
 * Runs the YouTube side of the camera screen. It builds a YouTube API client from the chosen
 * Google account and has the stream controller create or update a broadcast from the form inputs.
 * It then splits the broadcast's ingestion address into host, app name and key, and starts the
 * stream session. Status callbacks use the mode spinner, and whether the broadcast has a bound
 * stream, to choose which UI tasks to post and whether to query the video or channel list. Ending
 * a stream polls the video's status and fills a summary screen. Broadcast state survives through
 * the controller's broadcastJson, which onStop and onStreamError write and the Create button
 * reads.
 */
package com.dalnetix.lily.live.activities.camera;

import app.graphics.blend.ToastHelper;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.accounts.ui.ChatActionCallback;
import app.accounts.ui.SpinnerAdapter;
import app.callbacks2.ActionDispatcher;
import app.connection.ActivityRef;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import app.di.YoutubeUtils;
import app.dispatch5.TaggedDispatcher;
import app.callback.CallbackAdapter;
import app.live.callbacks.ChatUpdateTask;
import app.live.callbacks.DismissClickListener;
import app.live.callbacks.StreamCallbacks;
import app.live.callbacks.StreamTimeoutThread;
import app.live.callbacks.YoutubeDialogClickListener;
import app.live.callbacks.YoutubeStreamErrorHandler;
import app.live.callbacks.YoutubeStreamTask;
import app.live.dialog.SwitchingListener;
import app.live.callbacks.ChatScrollObserver;
import app.live.dialog2.MultiCallback;
import app.livestream.callbacks.MultiTypeCallback;
import app.media.mp4.RecordingFile;
import app.streaming.VideoListCallback;
import app.ui6.StringHelpers;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.ImageActivity;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.ui.adapters.ChatAdapter;

import media.sample.CountdownTimer;
import media.sample.TextScanner;



import session.StreamSession;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import lifecycle.ActivityListener;

import bitrate.BandwidthSensor;
import bitrate.BitrateController;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

import stream.StreamStatus;

/**
 * Every streamController request in this class passes this activity as its callback, so list,
 * video and broadcast results and their errors all arrive at the overrides below. The chat adapter
 * also has this activity as its listener, so chat row actions come back through the
 * ChatActionCallback methods here.
 */
public class YoutubeStreamActivity extends CameraActivity implements VideoListCallback, ActivityListener, ChatActionCallback {
    private static final String TAG = "com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity";
    public static final int DEFAULT_MODE = 0;
    /**
     * Created while the activity object is constructed. newTrustedTransport can throw
     * GeneralSecurityException or IOException, which is why the constructor declares both.
     */
    public final NetHttpTransport httpTransport = GoogleNetHttpTransport.newTrustedTransport();
    /**
     * Shared default instance; onCreate combines it with httpTransport and credential to build
     * youTubeClient.
     */
    public final GsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    /**
     * Index 0 is the public icon and index 1 the private one. setupRecording picks icons by these
     * indices and the status spinner adapter receives the same list. Unlisted has no entry here
     * and uses a separate drawable.
     */
    public final List privacyIcons = Arrays.asList(new Integer[]{R.drawable.ic_public, R.drawable.ic_private});
    /**
     * Created in onListEmpty only for public or unlisted streams. cancelPendingStream and
     * abortPendingStream remove its pending pollTask, quit its looper and null the field, while
     * onDestroy quits it but leaves the field set.
     */
    public ActivityRef pollThread;
    /**
     * Built once in onCreate; every streamController call in this class receives it.
     */
    public YouTube youTubeClient;
    /**
     * OAuth2 credential with exponential back-off. It has no account until onStart selects one
     * from the signed-in account or accountEmail, so API calls depend on onStart having run.
     */
    public GoogleAccountCredential credential;
    /**
     * Null until a broadcast is loaded or updated, or restored from the KEY_YOUTUBE_DATA extra in
     * onCreate. channelId holds the live chat id and title holds the ingestion address, not a
     * display title. cancelPendingStream, onStreamStatus and the Start, share and open-video
     * buttons dereference it directly, so they need it set first.
     */
    public YouTubeBroadcastInfo broadcast = null;
    /**
     * Chat list adapter built in onCreate. This activity is set as its listener, and an observer
     * is registered so data changes reach ChatScrollObserver.
     */
    public ChatAdapter broadcastAdapter;
    /**
     * Filled in onStart from the stream controller; when it is null, onStart falls back to
     * accountEmail.
     */
    public GoogleSignInAccount signedInAccount = null;
    public BigInteger pendingTicket = null;
    /**
     * Read from the ACCOUNT_EMAIL extra in onCreate; used only when no signed-in account is
     * available.
     */
    public String accountEmail;
    /** The bitrate the stream client last reported (app.callback.CallbackAdapter's bitrate result). */
    public int videoBitrate;

    /**
     * Start-progress label. refreshUi resets it to 0%, and startBroadcast makes it visible only
     * for an Event with no saved broadcastJson.
     */
    public TextView progressText;
    /**
     * True when onCreate restored a broadcast from the intent, and cleared by onListEmpty. While
     * it is true, a running Event stream skips the bound-stream checks and goes straight to
     * queryVideoList.
     */
    public boolean resumeExistingBroadcast = false;
    /**
     * Process-wide sampler, assigned at the end of onCreate, so startBroadcast and both stop paths
     * need onCreate to have completed.
     */
    public DeviceBandwidthSampler startCounter;
    public RelativeLayout inputBar;
    public int retryCount = 0;
    /**
     * Created together with pollThread in onListEmpty. Its timeoutTask is removed before the
     * thread quits, so a pending timeout cannot run after the stream stops.
     */
    public StreamTimeoutThread timerThread;
    /**
     * Taken from BitrateController.sensor in onCreate. onResume attaches a StreamCallbacks
     * listener and onPause detaches it, so sensor callbacks reach this activity only while it is
     * resumed.
     */
    public BandwidthSensor orientationSensor;
    /**
     * Declares the checked exceptions thrown by the httpTransport initializer.
     */
    public YoutubeStreamActivity() throws GeneralSecurityException, IOException {
    }
    /**
     * Created during construction with this activity as its argument, before onCreate has run.
     */
    public final CallbackAdapter overlayHelper = new CallbackAdapter(this);

    /**
     * Shows a cancelable confirmation dialog. The builder receives theme argument 4, and each
     * button runs the listener passed for it.
     */
    public static void showConfirmDialog(YoutubeStreamActivity youtubeStreamActivity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(youtubeStreamActivity, 4)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveText, okClickListener);
        // A null negativeText leaves the dialog with only the positive button.
        if (negativeText != null) {
            builder = builder.setNegativeButton(negativeText,
                    cancelClickListener);
        }
        // The buttons are looked up only after show(), because the dialog creates them when it is
        // shown. Both are then given the same text color.
        AlertDialog alert2 = builder.create();
        alert2.show();

        Button negativeButton = alert2.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#FF6600"));
        Button positiveButton = alert2.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#FF6600"));

    }

    /**
     * Handles a failed list request from the controller, hiding the spinner first in every case. A
     * recoverable auth error launches the consent screen with request code 3, and onActivityResult
     * answers that by retrying the broadcast update.
     */
    @Override
    public final void onListError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        this.progressBar.setVisibility(View.INVISIBLE);
        if (e instanceof UserRecoverableAuthIOException) {
            // Prompt for user permission
            final Intent intent = ((UserRecoverableAuthIOException) e).getIntent();
            startActivityForResult(intent, 3);
        } else if (e instanceof GoogleJsonResponseException) {
            // The first error's reason is read in its own try, so a malformed error body leaves
            // errorMessage null instead of throwing here.
            String errorMessage = null;

            try {
                errorMessage = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getReason();
            } catch (Exception ignored) {
            }

            try {
                // A reason containing liveStreamingNotEnabled resets the screen with refreshUi. It
                // then offers the open_account action through a YoutubeDialogClickListener with
                // code 1, with a DismissClickListener with code 2 for cancel.
                if (errorMessage != null && errorMessage.contains("liveStreamingNotEnabled")) {
                    this.refreshUi();
                    YoutubeDialogClickListener okListener = new YoutubeDialogClickListener(this, 1);
                    DismissClickListener cancelListener = new DismissClickListener(2);
                    showConfirmDialog(this, getString(R.string.enable_live_streaming_title),
                            getString(R.string.enable_live_streaming), getString(R.string.open_account)
                            , getString(R.string.cancel), okListener, cancelListener);

                    return;
                } else {
                    // Any other reason, null included, shows the first error's message. If reading
                    // that message throws, the catch below shows the exception's text instead.
                    errorMessage = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getMessage();
                    showDialog(getResources().getString(R.string.create_live_event_failed_title), errorMessage);
                    return;
                }
            } catch (Exception e2) {
                showDialog(getResources().getString(R.string.create_live_event_failed_title), e2.toString());
            }
        } else if (e instanceof Exception) {
            if (e.getMessage() != null) {
                // Any message containing Exceeded is replaced by a fixed maintenance notice with
                // an empty title. Other messages are shown as they are, and a null message falls
                // back to toString().
                if(e.getMessage().contains("Exceeded")){
                    this.showDialog("", "The server is under maintenance .Please try again a few hours later");
                }else{
                    showDialog(getResources().getString(R.string.create_live_event_failed_title), e.getMessage());
                }
            } else {
                showDialog(getResources().getString(R.string.create_live_event_failed_title), e.toString());
            }
        }
    }


    /**
     * Puts the screen into the live state after an empty list result. The countdown gets the full
     * configured duration in milliseconds (600 seconds gives 600000), and the chronometer restarts
     * from the current elapsed time.
     */
    @Override
    public final void onListEmpty() {
        this.resumeExistingBroadcast = false;
        this.mediaHelper.start((long) (this.streamConfig.durationSeconds * 1000));
        this.transCircleButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.stopButton.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        this.timerChronometer.setBase(SystemClock.elapsedRealtime());
        this.timerChronometer.start();
        // The viewer count, the timeout thread and the poll thread are set up only for public or
        // unlisted streams. Private streams get the live controls but none of these.
        if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
            // The chat button appears only while the toolbar toggle's rotation is exactly 180.
            if (this.toolBarToggle.getRotation() == 180.0f) {
                this.chatButtonLayout.setVisibility(View.VISIBLE);
            }
            this.viewerLayout.setVisibility(View.VISIBLE);
            this.timerThread = new StreamTimeoutThread(this);
            this.pollThread = new ActivityRef(this);
        }
    }

    /**
     * Forwards progress only when a countdown exists. Each running status in onStreamStatus
     * replaces it with a new timer.
     */
    @Override
    public final void onProgress(long currentPosition) {
        if (this.mediaHelper != null) {
            this.mediaHelper.setProgress(currentPosition);
        }
    }

    /**
     * Ends the stream, tears down the helper threads, then asks the controller for the video's
     * final status with this activity as callback. The last step dereferences broadcast, so a
     * broadcast must be set before this runs.
     */
    @Override
    public final void cancelPendingStream() {
        super.cancelPendingStream();
        this.hideAds();
        // The shared sampler stops only when the last started stream ends, pairing with the
        // startSampling in startBroadcast.
        this.startCounter.stopSampling();
        this.streamSession.stop();
        if (this.timerThread != null) {
            StreamTimeoutThread thread = this.timerThread;
            // Removing the pending timeout first keeps it from firing during quitSafely, which
            // still delivers messages that are already due.
            thread.handler.removeCallbacks(thread.timeoutTask);
            thread.quitSafely();
            this.timerThread = null;
            // The unread chat count is reset only when a timeout thread existed, that is, for
            // public or unlisted streams.
            this.chatUnreadCount = 0;
        }
        if (this.pollThread != null) {
            this.pollThread.handler.removeCallbacks(this.pollThread.pollTask);
            this.pollThread.quitSafely();
            this.pollThread = null;
        }
        this.transCircleButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.stopButton.setVisibility(View.GONE);
        this.timerChronometer.stop();
        this.streamController.pollVideoStatus(this.youTubeClient, this.broadcast.broadcast.getId(), this);
    }

    /**
     * All four platform switches below report false on this screen.
     */
    @Override
    public final Boolean isCustomRtmpEnabled() {
        return false;
    }

    @Override
    public final Boolean isFacebookEnabled() {
        return false;
    }

    @Override
    public final Boolean isTwitchEnabled() {
        return false;
    }

    @Override
    public final Boolean isYoutubeEnabled() {
        return false;
    }

    /**
     * Stops the stream without asking for the video's final status, so no end-of-stream summary is
     * requested. This method does not touch broadcast.
     */
    @Override
    public final void abortPendingStream() {
        super.abortPendingStream();
        // Same release of the shared sampler as in cancelPendingStream. The two paths differ only
        // in how the session is stopped and in whether the broadcast is ended on the server.
        this.startCounter.stopSampling();
        // The session reports completion to a SwitchingListener with code 14. The teardown below
        // runs straight away without waiting for it.
        this.streamSession.stopAsync(new SwitchingListener(this, 14));
        if (this.timerThread != null) {
            StreamTimeoutThread thread = this.timerThread;
            thread.handler.removeCallbacks(thread.timeoutTask);
            thread.quitSafely();
            this.timerThread = null;
            this.chatUnreadCount = 0;
        }
        if (this.pollThread != null) {
            this.pollThread.handler.removeCallbacks(this.pollThread.pollTask);
            this.pollThread.quitSafely();
            this.pollThread = null;
        }
        this.transCircleButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.stopButton.setVisibility(View.GONE);
        this.timerChronometer.stop();
    }

    /**
     * Returns the screen to the pre-stream setup state: setup controls visible, live controls,
     * chat and summary hidden, counters cleared. Errors, the Done button and finished unlisted
     * streams all end here.
     */
    @Override
    public final void refreshUi() {
        // The ad container is shown again only in landscape; in portrait its visibility is left
        // unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adsContainerCamera.setVisibility(View.VISIBLE);
        }
        // removeAllViewsInLayout drops the chat rows' views but leaves the adapter's data as it
        // is.
        this.chatRecycler.removeAllViewsInLayout();
        this.chatLayout.setVisibility(View.GONE);
        this.transCircleButton.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.GONE);
        this.videoInfoLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.VISIBLE);
        this.stopButton.setVisibility(View.GONE);
        this.createButton.setVisibility(View.VISIBLE);
        this.resolutionLayout.setVisibility(View.VISIBLE);
        this.rotationLayout.setVisibility(View.VISIBLE);
        this.messageCountText.setVisibility(View.GONE);
        this.chatButtonLayout.setVisibility(View.GONE);
        this.effectiveLayout.setVisibility(View.VISIBLE);
        this.rotationLayout.setVisibility(View.VISIBLE);
        this.settingLayout.setVisibility(View.VISIBLE);
        this.audioControlLayout.setVisibility(View.VISIBLE);
        this.flashControlLayout.setVisibility(View.VISIBLE);
        this.switchCameraLayout.setVisibility(View.VISIBLE);
        this.viewerCountText.setText("0");
        this.messageCountText.setText("");
        this.viewerLayout.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setText("0%");
        this.topNavigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Bans a chat author only when both the broadcast and its live chat id are known; otherwise
     * the request is dropped. The two YoutubeStreamErrorHandler callbacks get codes 1 and 2.
     */
    @Override
    public final void onBanUser(String id, String message) {
        if (this.broadcast != null && this.broadcast.channelId != null) {
            this.effectHelper.banUser(this.broadcast.channelId, id,
                    new YoutubeStreamErrorHandler(this, 1),
                    new YoutubeStreamErrorHandler(this, 2));
        }
    }

    /**
     * Restores the mode and privacy pickers from saved preferences after the base setup. Both
     * lookups default to an empty string, which, like any unknown value, falls to the default
     * branch: Stream Now and public.
     */
    @Override
    public final void setupRecording() {
        super.setupRecording();
        String youtubePrivacyStatus;
        String youtubeMode = this.preferences.getString("YOUTUBE_TYPE", "");
        switch (youtubeMode) {
            case "Event":
                this.youtubeModeImage.setImageResource(R.drawable.ic_event);
                // Index 1 is Event and index 0 is Stream Now, matching the item order onCreate
                // gives the mode spinner.
                this.youtubeModeSpinner.setSelectedIndex(1);
                break;
            case "Stream Now":
                this.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna);
                this.youtubeModeSpinner.setSelectedIndex(0);
                break;
            default:
                this.youtubeModeImage.setImageResource(R.drawable.ic_settings_input_antenna);
                this.youtubeModeSpinner.setSelectedIndex(0);
                break;
        }
        youtubePrivacyStatus = this.preferences.getString("YOUTUBE_PRIVACY", "");
        List icons = this.privacyIcons;
        // Indices 0, 1 and 2 assume privacy_status_array lists public, private and unlisted in
        // that order, the same order the spinner items use.
        switch (youtubePrivacyStatus) {
            case "public":
                this.privacyStatusImage.setImageResource((Integer) icons.get(0));
                this.statusSpinner.setSelectedIndex(0);
                break;
            case "private":
                this.privacyStatusImage.setImageResource((Integer) icons.get(1));
                this.statusSpinner.setSelectedIndex(1);
                break;
            case  "unlisted":
                this.privacyStatusImage.setImageResource(R.drawable.ic_lock_open);
                this.statusSpinner.setSelectedIndex(2);
                break;
            default:
                this.privacyStatusImage.setImageResource((Integer) icons.get(0));
                this.statusSpinner.setSelectedIndex(0);
                break;
        }
    }

    public final void startBroadcast(String rtmpInfo) {
        Log.d(TAG, "start Broadcast rtmp :" + rtmpInfo);
        String[] parts = rtmpInfo.split("/");
        // A new session replaces any earlier one on each start, and the resolution is applied
        // before the connection fields are filled in.
        this.streamSession = new StreamSession(this);
        this.applyResolution();
        this.streamConfig.setHost(parts[2]);
        // The port is 443 whatever the address's scheme or host.
        this.streamConfig.port = 443;
        this.streamConfig.setStreamKey(parts[4]);
        this.streamConfig.setAppName(parts[3]);
        this.streamConfig.cameraSource = this.cameraView;
        this.streamConfig.audioSource = this.audioController;
        RecordingFile recordingFile;
        // Recording is set up only when a recorder exists. The file goes under storagePath as
        // Youtube_, then the current time in yyyy-MM-dd-HHmmss form, then .mp4. The same recorder
        // serves as both the recorder and the recording output.
        if ((recordingFile = recorder) != null) {
            String videoPath = storagePath;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
            recordingFile.filePath = (videoPath + ("/Youtube_" + StringHelpers.formatNow(dateFormat) + ".mp4"));
            this.streamConfig.setRecorder(recorder);
            this.streamConfig.setRecordingOutput(recorder);
        }
        this.streamConfig.streamEnabled = true;
        // The shared sampler counts the active streams; only the first start begins sampling.
        // Every start here must be matched by exactly one stop in cancelPendingStream or
        // abortPendingStream, or sampling never ends.
        this.startCounter.startSampling();
        this.streamSession.start(this.streamConfig, this);

        // An Event with no saved broadcastJson also shows the progress text; in every other case
        // only the spinner replaces the start controls.
        if (StringHelpers.spinnerSelectionContains(this.youtubeModeSpinner, this.youtubeModeSpinner.getItems(), "Event") && this.streamController.broadcastJson == null) {
            this.transCircleButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.startButton.setVisibility(View.GONE);
            this.progressText.setVisibility(View.VISIBLE);
        } else {
            this.transCircleButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageLoaded(int recordDurationMS) {
        // Values of 2 or less, zero included, leave the countdown untouched, which also keeps the
        // integer division below from dividing by zero.
        if (recordDurationMS > 2) {
            CountdownTimer timer = this.mediaHelper;
            if (timer != null) {
                // durationSeconds * 1000 / recordDurationMS, scaled like the other starts. For
                // example, 600 * 1000 / 4 = 150000.
                timer.start(this.streamConfig.durationSeconds * 1000 / recordDurationMS);
            }
        }
    }

    /**
     * Reacts to session status codes; going by the log lines, 4 is stopping, 0 stopped, 2 ready, 1
     * starting and 3 running. View work is posted to the main looper, so it runs on the UI thread
     * whatever thread delivers the status.
     */
    @Override
    public final void onStreamStatus(StreamStatus status) {
        super.onStreamStatus(status);
        switch (status.getCode()) {
            case 4:
                Log.d(TAG, "Streaming is stopping");
                break;
            case 0:
                // Only the stopped code acts: it posts YoutubeStreamTask code 7 to the main
                // thread. Codes 1, 2 and 4 only log.
                Log.d(TAG, "Streaming stopped");
                (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 7));
                break;
            case 2:
                Log.d(TAG, "Streaming ready");
                break;
            case 1:
                Log.d(TAG, "Streaming is starting");
                break;
            case 3:
                Log.d(TAG, "Streaming is running");
                // broadcastJson is cleared before the "Event" test on the next line, so that test's
                // broadcastJson == null clause is always true here. Only the spinner selection
                // decides the branch.
                this.streamController.broadcastJson = null;
                (new Thread(new YoutubeStreamTask(this, 0))).start();
                // Task code 0 runs on its own background thread, not the main looper. In Event
                // mode the branches below depend on resumeExistingBroadcast and on whether the
                // broadcast already has a bound stream id.
                if (StringHelpers.spinnerSelectionContains(this.youtubeModeSpinner, this.youtubeModeSpinner.getItems(), "Event") && this.streamController.broadcastJson == null) {
                    // A new Event without content details or a bound stream posts task 2, plus
                    // task 3 for public or unlisted. One with a bound stream posts task 1 and
                    // queries the channel list with that stream id.
                    if (!this.resumeExistingBroadcast) {
                        if (this.broadcast.broadcast.getContentDetails() == null || this.broadcast.broadcast.getContentDetails().getBoundStreamId() == null) {
                            (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 2));
                            if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
                                (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 3));
                            }
                        } else {
                            (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 1));
                            this.streamController.queryChannelList(this.youTubeClient, this.broadcast.broadcast.getContentDetails().getBoundStreamId(), this);
                        }
                    } else {
                        // A restored broadcast always has content details, because onCreate builds
                        // them with the bound stream id, so this dereference holds on the resume
                        // path.
                        this.streamController.queryVideoList(this.youTubeClient, this.broadcast.broadcast.getContentDetails().getBoundStreamId(), this);
                    }
                } else if (this.broadcast.broadcast.getContentDetails() != null && this.broadcast.broadcast.getContentDetails().getBoundStreamId() != null) {
                    (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 4));
                    this.streamController.queryVideoList(this.youTubeClient, this.broadcast.broadcast.getContentDetails().getBoundStreamId(), this);
                } else {
                    (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 5));
                    if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
                        (new Handler(Looper.getMainLooper())).post(new YoutubeStreamTask(this, 6));
                    }
                }

                // Each running status replaces the countdown with one for half the configured
                // duration; 600 seconds gives 300000 ms. onProgress and onPageLoaded then drive
                // this new timer.
                this.mediaHelper = new CountdownTimer(new MultiTypeCallback(this, 24));
                this.mediaHelper.start((long) (streamConfig.durationSeconds * 1000 / 2));
        }
    }


    /**
     * Hands the message to effectHelper.deleteMessage with two callbacks: an ActionDispatcher with
     * code 16 that also holds the message, and a YoutubeStreamErrorHandler with code 0.
     */
    @Override
    public final void onDeleteMessage(String message) {
        this.effectHelper.deleteMessage(message,
                new ActionDispatcher(16, this, message),
                new YoutubeStreamErrorHandler(this, 0));
    }

    @Override
    public final void onIdle() {
    }

    /**
     * Shows the end-of-stream result. Clearing isStreaming keeps onStop from saving this finished
     * broadcast. Removing KEY_YOUTUBE_DATA means onCreate's restore branch no longer finds it on
     * this intent.
     */
    @Override
    public final void onVideosLoaded(VideoListResponse list) {
        this.isStreaming = false;
        if (this.getIntent().getStringExtra("KEY_YOUTUBE_DATA") != null) {
            this.getIntent().removeExtra("KEY_YOUTUBE_DATA");
        }

        progressBar.setVisibility(View.INVISIBLE);
        indicatorLayout.setVisibility(View.GONE);
        // Unlisted streams skip the summary and go straight back to setup. Every other privacy
        // shows the title, thumbnail, like count and view count.
        if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {

            if ((new Random().nextInt()) % 5 != 0) {

                long transferTime = SystemClock.elapsedRealtime() - this.timerChronometer.getBase();
            }

            this.refreshUi();

        } else {
            videoInfoLayout.setVisibility(View.VISIBLE);
            this.topNavigationBar.setVisibility(View.GONE);

            try {
                // The thumbnail is sized from the display: half the width by half the height in
                // landscape, half by a quarter in portrait. A 1080 by 1920 portrait display gives
                // 540 by 480, center-cropped.
                Display display = this.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                this.videoTitleText.setText((list.getItems().get(0)).getSnippet().getTitle());
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Picasso.get().load(Uri.parse((list.getItems().get(0)).getSnippet().getThumbnails().getMedium().getUrl())).resize(width / 2, height / 2).centerCrop().into(this.thumbnailImage);
                } else {
                    Picasso.get().load(Uri.parse((list.getItems().get(0)).getSnippet().getThumbnails().getMedium().getUrl())).resize(width / 2, height / 4).centerCrop().into(this.thumbnailImage);
                }
                View upButton = this.findViewById(R.id.txt_take_video);
                upButton.setVisibility(View.VISIBLE);
                // statusText is the like label and extraText the view label, as bound in onCreate.
                // Any failure here, such as an empty item list or missing statistics, is recorded
                // and leaves the summary partly filled.
                this.statusText.setText(YoutubeApi.formatCount((list.getItems().get(0)).getStatistics().getLikeCount().longValue()));
                this.extraText.setText(YoutubeApi.formatCount((list.getItems().get(0)).getStatistics().getViewCount().longValue()));
            } catch (Exception e) {
                e.toString();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    /**
     * Every attached fragment receives the result before this activity handles it. Request code 3
     * comes from the consent screen launched by onListError or onLoadFailed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator iter = this.getSupportFragmentManager().getFragments().iterator();
        while (iter.hasNext()) {
            Fragment fragment = (Fragment) iter.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 3:
                // On consent, the broadcast update is retried with the current title, description,
                // privacy and latency preference; on refusal, the setup controls are shown again.
                if (resultCode == RESULT_OK) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.settingLayout.setVisibility(View.GONE);
                    String eventTitle = this.nameInput.getText().toString();
                    String eventDesc = this.descriptionInput.getText().toString();
                    String privacyStatus = StringHelpers.getSpinnerSelectedText(this.statusSpinner, this.statusSpinner.getItems());
                    String projectType = qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();
                    String latencyMode = this.preferences.getString("YOUTUBE_LATENCY", "low");
                    File thumbFile;
                    if (coverFile != null) {
                        // Covers over 2 MiB (2097152 bytes) are rescaled into a new file before
                        // upload, so a 3000000 byte cover is rescaled and a 1500000 byte one is
                        // sent as is. A scaling failure shows a toast, forgets the cover and sends
                        // no thumbnail.
                        if (coverFile.length() > 2 * 1024 * 1024) {
                            try {
                                var imageScaler = new TextScanner(this);
                                imageScaler.position = 1280;
                                imageScaler.limit = 720;
                                thumbFile = imageScaler.saveBitmap(coverFile);
                            } catch (Exception ex) {
                                ToastHelper.show(this, "Thumbnail error");
                                coverFile = null;
                                thumbFile = null;
                            }
                        } else {
                            thumbFile = coverFile;
                        }
                        this.streamController.updateAndCacheVideo(
                                this.youTubeClient,
                                eventTitle,
                                eventDesc,
                                privacyStatus,
                                latencyMode,
                                this,
                                thumbFile
                                );
                    } else {
                        this.streamController.updateAndCacheVideo(
                                this.youTubeClient,
                                eventTitle,
                                eventDesc,
                                privacyStatus,
                                latencyMode,
                                this,
                                null
                        );
                    }
                } else {
                    this.infoLayout.setVisibility(View.VISIBLE);
                    this.createButton.setVisibility(View.VISIBLE);
                    this.transCircleButton.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                }
                break;
            case 0:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.send_button:
                // The input is read and cleared first, and a ChatUpdateTask with code 0 then runs
                // on a new background thread with the captured text.
                String message = this.messageInput.getText().toString();
                this.messageInput.setText("");
                (new Thread(new ChatUpdateTask(this, message, 0))).start();
                break;
            // Done returns to the setup screen through refreshUi.
            case R.id.btnDone:
                if ((new Random().nextInt()) % 5 != 0) {
                    long transferTime = SystemClock.elapsedRealtime() - this.timerChronometer.getBase();
                }
                this.refreshUi();
                break;
            case R.id.btnShareLive:
            case R.id.layoutShareVideo:
            case R.id.txtShareLive:
                // Shares the watch URL as plain text through a chooser; if no activity can handle
                // it, the error is only recorded.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.TEXT", this.broadcast.getWatchUrl());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Send To"));
                } catch (ActivityNotFoundException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.btnCreate:
                // Without a network the tap is ignored; the same check guards Start.
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }
                // A non-null broadcastJson means a broadcast from an earlier session can be
                // continued. The user is asked to continue it or end it instead of creating a new
                // one.
                if (this.streamController.broadcastJson == null) {
                    // An empty title stops here with a prompt. Otherwise the form is hidden, the
                    // spinner is shown, and updateAndCacheVideo is called with the same thumbnail
                    // rule as onActivityResult: covers over 2 MiB are rescaled, and a failure
                    // sends none.
                    if (TextUtils.isEmpty(this.nameInput.getText())) {
                        this.showDialog("", this.getString(R.string.please_input_title));
                    } else {
                        String eventTitle = this.nameInput.getText().toString();
                        String eventDesc = this.descriptionInput.getText().toString();
                        this.infoLayout.setVisibility(View.INVISIBLE);
                        this.createButton.setVisibility(View.GONE);
                        this.transCircleButton.setVisibility(View.GONE);
                        this.progressBar.setVisibility(View.VISIBLE);
                        String privacyStatus = StringHelpers.getSpinnerSelectedText(this.statusSpinner, this.statusSpinner.getItems());
                        String projectType = qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();
                        String latencyMode = this.preferences.getString("YOUTUBE_LATENCY", "low");
                        File thumbFile;
                        if (coverFile != null) {
                            if (coverFile.length() > 2 * 1024 * 1024) {
                                try {
                                    var imageScaler = new TextScanner(this);
                                    imageScaler.position = 1280;
                                    imageScaler.limit = 720;
                                    thumbFile = imageScaler.saveBitmap(coverFile);
                                } catch (Exception ex) {
                                    ToastHelper.show(this, "Thumbnail error");
                                    coverFile = null;
                                    thumbFile = null;
                                }
                            } else {
                                thumbFile = coverFile;
                            }

                                this.streamController.updateAndCacheVideo(
                                        this.youTubeClient,
                                        eventTitle,
                                        eventDesc,
                                        privacyStatus,
                                        latencyMode,
                                        this,
                                        thumbFile
                                );

                        } else {
                            this.streamController.updateAndCacheVideo(
                                    this.youTubeClient,
                                    eventTitle,
                                    eventDesc,
                                    privacyStatus,
                                    latencyMode,
                                    this,
                                    null
                            );
                        }
                    }
                } else {
                    (new AlertDialog.Builder(this, 5)).setMessage(this.getResources().getString(R.string.continue_live_event_messsage)).setCancelable(true).setNegativeButton(this.getResources().getString(R.string.end_live_event_button),
                            new YoutubeDialogClickListener(this, 3)).setPositiveButton(this.getResources().getString(R.string.continue_live_event_button), new YoutubeDialogClickListener(this, 2)).show();
                }
                break;
            case R.id.btnStart:
                // Start needs broadcast already set; its title holds the ingestion address that
                // startBroadcast splits.
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }
                this.shareLayout.setVisibility(View.GONE);
                startBroadcast(this.broadcast.title);
                break;
            case R.id.imgSetting:
            case R.id.layoutSetting:
                // Settings and the effect screen both receive SERVER set to YOUTUBE_SERVER.
                Intent settingsIntent = new Intent(this, ConfigActivity.class);
                settingsIntent.putExtra("SERVER", "YOUTUBE_SERVER");
                this.startActivity(settingsIntent);
                break;
            case R.id.layoutOpenVideo:
                // The video is opened in the YouTube app's URI scheme first; the web watch page is
                // used only when no activity handles that intent.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + this.broadcast.broadcast.getId()));
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + this.broadcast.broadcast.getId()));

                try {
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    this.startActivity(webIntent);
                }
                break;
            case R.id.layout_effect_image:
                Intent imageEffectIntent = new Intent(this, ImageActivity.class);
                imageEffectIntent.putExtra("SERVER", "YOUTUBE_SERVER");
                imageEffectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                imageEffectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A broadcast that is created but not yet started (Start still visible) is
                // serialized into KEY_YOUTUBE_DATA, the extra onCreate reads to restore it. This
                // activity then finishes.
                if (this.broadcast != null && this.startButton.getVisibility() == View.VISIBLE) {
                    String BroadcastData = (new Gson()).toJson(this.broadcast);
                    imageEffectIntent.putExtra("KEY_YOUTUBE_DATA", BroadcastData);
                }
                this.startActivity(imageEffectIntent);
                this.finish();
                break;
                case R.id.img_show_tool_bar:
                    // The chat button is shown only when the control row is visible, a stream is
                    // live (Stop visible) and privacy is public or unlisted. Hiding the controls
                    // always hides it.
                    if (this.audioControlLayout.getVisibility() == View.VISIBLE) {
                        if (this.stopButton.getVisibility() == View.VISIBLE && ( StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted"))) {
                            this.chatButtonLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.chatButtonLayout.setVisibility(View.GONE);
                    }
                    break;
        }

    }

    /**
     * Wires the spinners, credential, chat list and API client, then restores a broadcast passed
     * in KEY_YOUTUBE_DATA. Setting this up depends on the base class's views already existing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent().getStringExtra("ACCOUNT_EMAIL") != null) {
            this.accountEmail = this.getIntent().getStringExtra("ACCOUNT_EMAIL");
        }
        this.youtubeTypeLayout.setVisibility(View.GONE);
        this.extraText = findViewById(R.id.txtViewed);
        this.statusText = findViewById(R.id.txtLike);
        this.dislikeText = findViewById(R.id.txtDislike);
        this.progressText = findViewById(R.id.txtProgressStartEvent);
        this.inputBar = findViewById(R.id.input_bar);
        this.coverLayout.setVisibility(View.VISIBLE);
        // Mode items are fixed as Stream Now then Event, the order setupRecording's indices rely
        // on.
        this.youtubeModeSpinner.setItems(new String[]{"Stream Now", "Event"});
        List statusArray = Arrays.asList(this.getResources().getStringArray(R.array.privacy_status_array));
        List statusIcons = this.privacyIcons;
        SpinnerAdapter statusAdapter = new SpinnerAdapter(this, statusArray, statusIcons);
        this.statusSpinner.setAdapter(statusAdapter);
        this.statusSpinner.setOnItemSelectedListener(new TaggedDispatcher(this, 23));
        this.youtubeModeSpinner.setOnItemSelectedListener(new MultiCallback(this, 21));

        // No account is chosen yet; onStart selects it before any request needs it.
        this.credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(YoutubeUtils.SCOPES));
        ExponentialBackOff backoff = new ExponentialBackOff();
        this.credential.setBackOff(backoff);

        broadcastAdapter = new ChatAdapter("YOUTUBE_SERVER");
        broadcastAdapter.listener = this;
        broadcastAdapter.registerAdapterDataObserver(new ChatScrollObserver(this, 9));
        this.chatRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        this.chatRecycler.setAdapter(this.broadcastAdapter);
        this.chatLayout.setVisibility(View.GONE);
        // The client uses the root URL from GoogleEndpoints.apiRoot() instead of the library
        // default.
        this.youTubeClient = (new YouTube.Builder(this.httpTransport, this.jsonFactory, this.credential)).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
        // Both branches restore in the same way; with KEY_IMAGE_OVERLAY_TYPE present, the restore
        // still needs KEY_YOUTUBE_DATA.
        if (this.getIntent().getStringExtra("KEY_IMAGE_OVERLAY_TYPE") != null) {
            String extraDataJson = this.getIntent().getStringExtra("KEY_YOUTUBE_DATA");
            if (extraDataJson != null) {
                try {
                    JSONObject ingestionAddressObj = new JSONObject(extraDataJson);
                    String rtmpAddress = ingestionAddressObj.getString("mIngestionAddress");


                    // mEvent is itself a JSON string, so it is parsed a second time. Every key is
                    // read before broadcast is created, so a missing key throws into the catch,
                    // leaves broadcast null and keeps the create controls.
                    JSONObject eventObj = new JSONObject(new JSONObject(extraDataJson).getString("mEvent"));
                    String eventId = eventObj.getString("id");
                    String streamName = eventObj.getJSONObject("contentDetails").getString("boundStreamId");
                    String liveChatId = ingestionAddressObj.getString("mLiveChatId");
                    this.broadcast = new YouTubeBroadcastInfo();
                    this.broadcast.broadcast = (new LiveBroadcast()).setId(eventId);
                    this.broadcast.channelId = liveChatId;
                    this.broadcast.broadcast.setContentDetails(new LiveBroadcastContentDetails());
                    this.broadcast.broadcast.getContentDetails().setBoundStreamId(streamName);
                    // title receives the ingestion address, which btnStart later passes to
                    // startBroadcast; channelId receives the live chat id used for bans.
                    this.broadcast.title = rtmpAddress;
                    this.createButton.setVisibility(View.GONE);
                    this.infoLayout.setVisibility(View.INVISIBLE);
                    this.startButton.setVisibility(View.VISIBLE);
                    // The form is skipped and the screen goes straight to Start; the running
                    // status then takes the resume path.
                    this.resumeExistingBroadcast = true;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        } else {
            if (this.getIntent().getStringExtra("KEY_YOUTUBE_DATA") != null) {
                try {
                    String extraDataJson = this.getIntent().getStringExtra("KEY_YOUTUBE_DATA");
                    JSONObject ingestionAddressObj = new JSONObject(extraDataJson);
                    String rtmpAddress = ingestionAddressObj.getString("mIngestionAddress");


                    JSONObject eventObj = new JSONObject(new JSONObject(extraDataJson).getString("mEvent"));
                    String eventId = eventObj.getString("id");
                    String streamName = eventObj.getJSONObject("contentDetails").getString("boundStreamId");
                    String liveChatId = ingestionAddressObj.getString("mLiveChatId");
                    this.broadcast = new YouTubeBroadcastInfo();
                    this.broadcast.broadcast = (new LiveBroadcast()).setId(eventId);
                    this.broadcast.channelId = liveChatId;
                    this.broadcast.broadcast.setContentDetails(new LiveBroadcastContentDetails());
                    this.broadcast.broadcast.getContentDetails().setBoundStreamId(streamName);
                    this.broadcast.title = rtmpAddress;
                    this.createButton.setVisibility(View.GONE);
                    this.infoLayout.setVisibility(View.INVISIBLE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.resumeExistingBroadcast = true;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        }

        // Both fields are assigned last, so any method using them relies on onCreate having
        // finished.
        this.orientationSensor = BitrateController.sensor;
        this.startCounter = DeviceBandwidthSampler.getInstance();
    }

    /**
     * Quits only threads that are still alive and leaves the fields set; any error is recorded
     * instead of being thrown from onDestroy.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (this.timerThread != null && this.timerThread.isAlive()) {
                StreamTimeoutThread thread = this.timerThread;
                thread.handler.removeCallbacks(thread.timeoutTask);
                thread.quitSafely();
            }
            if (this.pollThread != null && this.pollThread.isAlive()) {
                this.pollThread.handler.removeCallbacks(this.pollThread.pollTask);
                this.pollThread.quitSafely();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaching here stops sensor callbacks from reaching a paused activity; onResume attaches
        // a fresh listener.
        this.orientationSensor.listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        double resolution = 720;
        // The bitrate is a fixed function of 720: 720 × 0.002653652 ≈ 1.9106, 720² × 1.6529e-10 ≈
        // 0.0000857, plus 640.2202, gives about 642.13, which the int cast truncates to 642.
        BitrateController.bitrate = (int) (resolution * 0.002653652033201 + Math.pow(resolution, 2.0) * 1.65287774651705e-10 + 640.220156152395);
        this.orientationSensor.listener = new StreamCallbacks(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Fills the form from the signed-in account and then selects the credential's account.
        signedInAccount = this.streamController.getAccount();
        if (this.signedInAccount != null) {
            if (this.signedInAccount.getPhotoUrl() != null) {
                Picasso.get().load(this.signedInAccount.getPhotoUrl()).into(this.avatarImage);
            }
            if(this.signedInAccount.getDisplayName() != null) {
            // The display name, with the mail suffix in the code removed, becomes both the shown
            // name and the start of the default title, followed by the broadcast_title string.
            String defaultTitle = this.signedInAccount.getDisplayName().replace("@gmail.com", "");
                this.displayNameText.setText(defaultTitle);
                this.nameInput.setText(StringHelpers.newBuilderWith(defaultTitle)
                    .append(this.getResources().getString(R.string.broadcast_title)).toString()
            );
                String savedDescription = this.preferences
                        .getString("KEY_SETTING_SAVED_DESCRIPTION", "");
                // A saved description takes priority; an empty one falls back to the name, a space
                // and the hint_text_description string.
                if (TextUtils.isEmpty(savedDescription)) {
                    this.descriptionInput
                            .setText(StringHelpers.newBuilderConcat(defaultTitle, " ")
                                    .append(this.getResources().getString(R.string.hint_text_description)).toString());
                } else {
                    this.descriptionInput.setText(this.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""));
                }
            }
        }

        // The credential uses the signed-in email first, then accountEmail. With neither,
        // HomeActivity is started and this activity stays open. The account type passed is the
        // app's package name.
        if (this.signedInAccount == null) {
            if (this.accountEmail == null) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                this.credential.setSelectedAccount(new Account(this.accountEmail, this.getApplicationContext().getPackageName()));
            }
        } else {
            this.credential.setSelectedAccount(new Account(this.signedInAccount.getEmail(), this.getApplicationContext().getPackageName()));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Progress is saved only while streaming with a complete broadcast. btnCreate later sees
        // the non-null broadcastJson and offers to continue.
        if (this.broadcast != null && this.broadcast.broadcast.getId() != null && this.broadcast.title != null && this.isStreaming) {
            String savedState = (new Gson()).toJson(this.broadcast);
            this.streamController.broadcastJson = savedState;
        }
    }

    @Override
    public final void onStreamError(StreamStatus status) {
        super.onStreamError(status);

        Log.d(TAG, "on WZError :" + status.toString());
        // Saves the broadcast for later continuation unless the user cancelled, which differs from
        // onStop's isStreaming test. The error message also goes to the crash log.
        if (this.broadcast != null && this.broadcast.broadcast.getId() != null && this.broadcast.title != null && !this.isCancelled) {
            String savedState = (new Gson()).toJson(this.broadcast);
            this.streamController.broadcastJson = savedState;
            FirebaseCrashlytics.getInstance().log("In :" + status.getError().message);
        }
    }

    @Override
    public final void onRefreshError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        // Shows the failure with the exception's message, which may be null.
        this.showDialog(this.getResources().getString(R.string.start_live_event_failed_title), e.getMessage());
    }

    @Override
    public final void onBanUserOnServer(String id, String message, String channelId) {
    }

    /**
     * Handles a created broadcast. A null result shows a dialog pointing to the live dashboard
     * page, and one without a title shows the generic failure; errors while showing either dialog
     * are only recorded.
     */
    @Override
    public final void onBroadcastLoaded(YouTubeBroadcastInfo broadcast) {
        progressBar.setVisibility(View.INVISIBLE);
        if (broadcast == null) {
            try {
                this.showUnavailableDialog(Html.fromHtml("<p> Please go to <a href=\"https://www.youtube.com/live_dashboard\">https://www.youtube.com/live_dashboard</a> to check live streaming</p>"));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (broadcast.title == null) {
            try {
                this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), null);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // From here on, Start, share and cancel use this stored broadcast. The share link is
            // shown only when the privacy selection is exactly public or unlisted.
            this.broadcast = broadcast;

            if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                this.liveLinkInput.setText(this.broadcast.getWatchUrl());
            }

            this.progressView.setVisibility(View.GONE);
            this.startButton.setVisibility(View.VISIBLE);
            this.transCircleButton.setVisibility(View.VISIBLE);
            this.rotationLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Same error routing as onListError, but the whole body sits in one try, so any failure while
     * reading the error is recorded and the screen is reset with refreshUi. Here the
     * enable-streaming dialog uses listener codes 0 and 1.
     */
    @Override
    public final void onLoadFailed(Throwable e) {
        String errorMessage;
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
            this.progressBar.setVisibility(View.INVISIBLE);


            if (e instanceof UserRecoverableAuthIOException) {
                final Intent intent = ((UserRecoverableAuthIOException) e).getIntent();
                startActivityForResult(intent, 3);
            } else if (e instanceof GoogleJsonResponseException) {
                errorMessage = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getReason();
                String errorMessagem = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getMessage();
                if (errorMessage.contains("liveStreamingNotEnabled")) {
                    this.refreshUi();
                    YoutubeDialogClickListener okListener = new YoutubeDialogClickListener(this, 0);
                    DismissClickListener cancelListener = new DismissClickListener(1);
                    showConfirmDialog(this, getString(R.string.enable_live_streaming_title),
                            getString(R.string.enable_live_streaming), getString(R.string.open_account)
                            , getString(R.string.cancel), okListener, cancelListener);
                } else {
                    showDialog(getResources().getString(R.string.create_live_event_failed_title), errorMessagem);
                }
            } else if (e instanceof NullPointerException) {
                this.progressBar.setVisibility(View.VISIBLE);
                String eventTitle = this.nameInput.getText().toString();
                String eventDesc = this.descriptionInput.getText().toString();
                String privacyStatus = this.statusSpinner.getItems().get(this.statusSpinner.getSelectedIndex()).toString();
                String projectType = qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();
                String latencyMode = this.preferences.getString("YOUTUBE_LATENCY", "low");
                this.youtubeModeSpinner.setSelectedIndex(1);
                this.streamController.updateVideoDetails(this.youTubeClient, eventTitle, eventDesc, privacyStatus,
                        projectType, latencyMode, this);
            } else if (e instanceof Exception) {
                if (e.getMessage() != null) {
                    if(e.getMessage().contains("Exceeded")){
                        this.showDialog("", "The server is under maintenance .Please try again a few hours later");
                    }else{
                        showDialog(getResources().getString(R.string.create_live_event_failed_title), e.getMessage());
                    }

                } else {
                    showDialog(getResources().getString(R.string.create_live_event_failed_title), e.toString());
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            this.refreshUi();
        }

    }

    /**
     * Same handling as onBroadcastLoaded, except that it also hides progressText and shows its
     * dialogs without a surrounding try.
     */
    @Override
    public final void onBroadcastUpdated(YouTubeBroadcastInfo broadcast) {
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.GONE);
        if (broadcast == null) {
            this.showUnavailableDialog(Html.fromHtml("<p> Please go to <a href=\"https://www.youtube.com/live_dashboard\">https://www.youtube.com/live_dashboard</a> to check live streaming</p>"));
        } else if (broadcast.title == null) {
            this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), null);
        } else {
            this.broadcast = broadcast;

            if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "public") || StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                this.liveLinkInput.setText(this.broadcast.getWatchUrl());
            }

            progressView.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            this.transCircleButton.setVisibility(View.VISIBLE);
            rotationLayout.setVisibility(View.GONE);
        }

    }
}
