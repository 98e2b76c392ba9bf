/*
 * Streams a chosen video file to a YouTube live broadcast, adding Google sign-in, broadcast
 * creation through the YouTube Data API and live chat to the Mp4Activity2 screen. onCreate builds
 * the chat list, the spinners and a YouTube client backed by an OAuth2 credential, and can rebuild
 * an existing broadcast from a JSON intent extra. onStart or onActivityResult then selects the
 * account on that credential, which the API calls need. Pressing create hands the title, privacy
 * and a thumbnail file to prefsRepository, whose callbacks store broadcastInfo and reveal the
 * start button. Start feeds the file to streamController against the address in
 * broadcastInfo.title, and markStopped sets the stopped flag that onStreamStopped reads before
 * polling the finished video, whose statistics arrive in onVideosLoaded. Authorization errors
 * reopen consent with request code 3, and a granted result sends the create request again.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;


import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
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
import com.squareup.picasso.Picasso;

import app.graphics.blend.ToastHelper;
import app.accounts.ui.ChatActionCallback;
import app.accounts.ui.SpinnerAdapter;
import app.ads.tasks.DialogDismissListener;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import app.di.YoutubeUtils;
import app.streaming.VideoListCallback;
import app.ui6.StringHelpers;
import app.ui.adapters.ChatAdapter;
import kotlin.jvm.functions.Function1;
import media.sample.TextScanner;
import playback.PlaybackState;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

/**
 * Receives the results of YouTube requests started here through the VideoListCallback methods, and
 * chat row actions through ChatActionCallback, because onCreate sets listAdapter.listener to this
 * activity.
 */
public class YoutubeMp4Activity extends Mp4Activity2 implements VideoListCallback, ChatActionCallback {

    public static final String logTag = YoutubeStreamActivity.class.getName();

    /**
     * Email from the ACCOUNT_EMAIL extra. onStart selects it on the credential only when no stored
     * sign-in account exists; if it is also null, onStart sends the user to HomeActivity.
     */
    public String accountEmail;
    /**
     * Created in onCreate with YoutubeUtils.SCOPES. An account must be selected on it, in onStart
     * or onActivityResult, before youTubeService requests can be authorized.
     */
    public GoogleAccountCredential credential;
    public YouTube youTubeService;
    public GoogleSignInAccount signedInAccount = null;
    /**
     * Built once in the constructor, so a GeneralSecurityException or IOException from
     * newTrustedTransport fails construction of the activity rather than a later request.
     */
    public final NetHttpTransport httpTransport;
    public final GsonFactory jsonFactory;
    public TextView progressText;
    public ChatAdapter listAdapter;
    /**
     * Chat worker that markStopped shuts down. It may be null, so the shutdown there checks it
     * first.
     */
    public YoutubeChatThread backgroundThread;
    public PowerManager powerManager;
    /**
     * Current broadcast. It is filled from the KEY_YOUTUBE_DATA extra in onCreate or replaced by
     * onBroadcastLoaded and onBroadcastUpdated, and the share, start, open-video, ban and
     * status-poll paths all read it.
     */
    public YouTubeBroadcastInfo broadcastInfo = null;
    public BigInteger numericValue = null;

    public FrameLayout chatLayout;

    /**
     * Field initializers such as privacyIcons run before this constructor body, so they are ready
     * when onCreate builds the spinner adapter.
     */
    public YoutubeMp4Activity() throws GeneralSecurityException, IOException {
        httpTransport = GoogleNetHttpTransport.newTrustedTransport();
        jsonFactory = GsonFactory.getDefaultInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read only when present. A missing one leaves accountEmail null, so onStart
        // falls back to HomeActivity unless a stored account exists.
        if (getIntent().getStringExtra("ACCOUNT_EMAIL") != null) {
            accountEmail = getIntent().getStringExtra("ACCOUNT_EMAIL");

        }

        statusText = findViewById(R.id.txtViewed);
        subtitleText = findViewById(R.id.txtLike);

        TextView dislikeText = findViewById(R.id.txtDislike);
        progressText = findViewById(R.id.txt_progress);

        infoLayout.setVisibility(View.VISIBLE);

        powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);

        // Item order matters: applyResolution selects index 0 for Stream Now and 1 for Event, and
        // onLoadFailed forces index 1 to switch to Event.
        youtubeModeSpinner.setItems(new String[]{"Stream Now", "Event"});

        // The spinner adapter pairs these resource labels with privacyIcons by position.
        List<String> privacyStatus = Arrays.asList(getResources().getStringArray(R.array.privacy_status_array));

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, privacyStatus, privacyIcons);

        statusSpinner.setAdapter(spinnerAdapter);
        // The second argument tells the shared listener class which spinner it serves: 0 for
        // privacy and 1 for broadcast mode.
        statusSpinner.setOnItemSelectedListener(new YoutubeSpinnerListener(this, 0));
        youtubeModeSpinner.setOnItemSelectedListener(new YoutubeSpinnerListener(this, 1));



        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shareLiveButton.setVisibility(View.GONE);
        } else {
            shareLiveButton.setVisibility(View.VISIBLE);
        }

        // Rows are tagged YOUTUBE_SERVER and report delete and ban actions back here. The scroll
        // observer is registered before the adapter is attached, so no data change goes
        // unobserved.
        listAdapter = new ChatAdapter("YOUTUBE_SERVER");
        listAdapter.listener = this;
        listAdapter.registerAdapterDataObserver(new Mp4ChatScrollObserver(this));
        chatRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        chatRecyclerView.setAdapter(listAdapter);

        credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(YoutubeUtils.SCOPES));
        // The back-off policy controls how the credential waits between retries when a token fetch
        // fails.
        credential.setBackOff(new ExponentialBackOff());

        chatLayout = findViewById(R.id.layoutShowChat);


        // The client is built once with the shared transport, JSON factory and credential, and
        // takes its root URL from GoogleEndpoints.apiRoot() instead of the library default.
        youTubeService = new YouTube.Builder(httpTransport, jsonFactory, credential)
                .setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
        extraLayout = findViewById(R.id.layout_ads_container_video_info_mp4);
        coverLayout.setVisibility(View.VISIBLE);
        youtubeTypeLayout.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        // KEY_YOUTUBE_DATA carries a broadcast that already exists. When it parses, the screen
        // skips creation and shows the start button directly.
        if (getIntent().getStringExtra("KEY_YOUTUBE_DATA") != null) {


            try {


                // The extra is a JSON object whose mEvent field is itself a JSON string, so it is
                // parsed again to reach id and contentDetails.boundStreamId. All five values are
                // read before broadcastInfo is built, so a missing key throws before any field or
                // view changes.
                String mIngestionAddress = new JSONObject(getIntent().getStringExtra("KEY_YOUTUBE_DATA")).getString("mIngestionAddress");
                String mEvent = new JSONObject(getIntent().getStringExtra("KEY_YOUTUBE_DATA")).getString("mEvent");
                String broadcastId = new JSONObject(mEvent).getString("id");
                String contentDetails = new JSONObject(mEvent).getJSONObject("contentDetails").getString("boundStreamId");
                String channel = new JSONObject(getIntent().getStringExtra("KEY_YOUTUBE_DATA")).getString("mLiveChatId");

                broadcastInfo = new YouTubeBroadcastInfo();
                broadcastInfo.broadcast = new LiveBroadcast().setId(broadcastId);
                broadcastInfo.channelId = channel;
                broadcastInfo.broadcast.setContentDetails(new LiveBroadcastContentDetails());
                broadcastInfo.broadcast.getContentDetails().setBoundStreamId(contentDetails);
                // Here title holds the ingestion address, not a display title; btnStart passes
                // broadcastInfo.title to startStream as the stream URL.
                broadcastInfo.title = mIngestionAddress;
                createButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);


            }


        }

    }

    /**
     * Shows the not-enabled prompt with actions supplied by the caller. The button colours are set
     * after show() because AlertDialog creates its buttons only when shown, and getButton returns
     * null before then.
     */
    public static void showNotEnabledDialog(
            YoutubeMp4Activity activity,
            String message,
            DialogInterface.OnClickListener openAccountListener,
            DialogInterface.OnClickListener cancelAccountListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4).setTitle("Your Account Is Not Enabled").setMessage(message).setCancelable(true).setPositiveButton("OPEN ACCOUNT", openAccountListener);
        builder.setNegativeButton("CANCEL", cancelAccountListener);
        AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF6600"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF6600"));


    }

    /**
     * Stores the updated broadcast and fills and shows the watch link only when privacy is public
     * or unlisted; for private, the share views keep their state. Both paths then hide the
     * progress bar and show the start button.
     */
    @Override
    public final void onBroadcastUpdated(YouTubeBroadcastInfo mBroadcast) {


        broadcastInfo = mBroadcast;
        List<String> mode = statusSpinner.getItems();
        if (StringHelpers.spinnerSelectedEquals(statusSpinner, mode, "public")) {
            shareLayout.setVisibility(View.VISIBLE);
            liveLinkEdit.setText(broadcastInfo.getWatchUrl());
            shareFileStreamLayout.setVisibility(View.VISIBLE);
        } else {
            List<String> listSpinner = statusSpinner.getItems();
            if (StringHelpers.spinnerSelectedEquals(statusSpinner, listSpinner, "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                liveLinkEdit.setText(broadcastInfo.getWatchUrl());
                shareFileStreamLayout.setVisibility(View.VISIBLE);
            }
        }
        transCircleButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the share link the same way as onBroadcastUpdated, and also reveals adsLayout, which
     * onCreate hides.
     */
    @Override
    public final void onBroadcastLoaded(YouTubeBroadcastInfo mBroadcast) {

        broadcastInfo = mBroadcast;
        List<String> mode = statusSpinner.getItems();
        if (StringHelpers.spinnerSelectedEquals(statusSpinner, mode, "public")) {
            shareLayout.setVisibility(View.VISIBLE);
            liveLinkEdit.setText(broadcastInfo.getWatchUrl());
            shareFileStreamLayout.setVisibility(View.VISIBLE);
        } else {
            List<String> listSpinner = statusSpinner.getItems();
            if (StringHelpers.spinnerSelectedEquals(statusSpinner, listSpinner, "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                liveLinkEdit.setText(broadcastInfo.getWatchUrl());
                shareFileStreamLayout.setVisibility(View.VISIBLE);
            }
        }
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        transCircleButton.setVisibility(View.VISIBLE);

        adsLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Copies the saved mode and privacy from preferences onto the spinners after the base class
     * applies its settings. An unknown or empty mode falls back to index 0; for example, a
     * YOUTUBE_TYPE of "" shows the web-stream icon and selects Stream Now.
     */
    @Override
    public final void applyResolution() {
        super.applyResolution();
        String mode = preferences.getString("YOUTUBE_TYPE", "");
        switch (mode) {
            case "Stream Now":
                youtubeModeImage.setImageResource(R.drawable.ic_circle_web_stream);
                youtubeModeSpinner.setSelectedIndex(0);

                break;
            case "Event":
                youtubeModeImage.setImageResource(R.drawable.ic_baseline_emoji_events_24);
                youtubeModeSpinner.setSelectedIndex(1);
                break;
            default:
                youtubeModeImage.setImageResource(R.drawable.ic_circle_web_stream);
                youtubeModeSpinner.setSelectedIndex(0);
                break;
        }

        // Only public and private have icons. Unlisted keeps whatever the spinner already shows,
        // and any other value selects index 0 without changing the icon.
        String privacyType = preferences.getString("YOUTUBE_PRIVACY", "");

        switch (privacyType) {
            case "public":

                privacyStatusImage.setImageResource(privacyIcons.get(0));
                statusSpinner.setSelectedIndex(0);
                break;


            case "private":

                privacyStatusImage.setImageResource(privacyIcons.get(1));
                statusSpinner.setSelectedIndex(1);

                break;
            case "unlisted":
                // Leaves the current selection untouched.
                break;
            default:

                statusSpinner.setSelectedIndex(0);
                break;
        }


    }

    /**
     * Order matches the privacy spinner: index 0 is public and index 1 is private, as
     * applyResolution assumes.
     */
    public final List<Integer> privacyIcons = Arrays.asList(R.drawable.ic_public_black_24dp, R.drawable.ic_lock_open_black_24dp);

    /**
     * Picks the account for API calls each time the activity starts. The stored sign-in account
     * wins, then the ACCOUNT_EMAIL extra; with neither, HomeActivity is started and the credential
     * gets no account.
     */
    @Override
    public final void onStart() {
        super.onStart();

        signedInAccount = prefsRepository.getAccount();
        if (signedInAccount != null) {
            updateAccountViews();

        }

        if (signedInAccount == null) {

            if (accountEmail == null) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);

            } else {
                credential.setSelectedAccount(new Account(accountEmail, getApplicationContext().getPackageName()));
            }

        } else {
            // The Account is built from the email, with the app's package name as its type, the
            // same pairing used for the extra and for the sign-in result.
            Account account = new Account(signedInAccount.getEmail(), getApplicationContext().getPackageName());
            credential.setSelectedAccount(account);

            String infoMsg = "Account :" + signedInAccount.getEmail();
            Log.d(logTag, infoMsg);
        }
    }

    public final void updateAccountViews() {
        signedInAccount.getPhotoUrl();

        if (signedInAccount.getDisplayName() != null) {
            String name = signedInAccount.getDisplayName().replace("@gmail.com", "");
            displayNameText.setText(name);
            nameEdit.setText(StringHelpers.newBuilderWith(name).append(getResources().getString(R.string.broadcast_title)).toString());

            // A description saved in settings takes precedence over the generated one, which is
            // the name, a space and the hint text.
            String text2 = preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", "");
            if (TextUtils.isEmpty(text2)) {
                descriptionEdit.setText(StringHelpers.newBuilderConcat(name, " ").append(getResources().getString(R.string.hint_text_description)).toString());
            } else {
                descriptionEdit.setText(preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""));
            }

        }
    }

    /**
     * Handles two request codes. Code 0 returns a Google sign-in result; code 3 returns from the
     * consent screen that onListError or onLoadFailed launch for a UserRecoverableAuthIOException.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // If sign-in failed, getResult throws ApiException before the assignment, so
            // signedInAccount keeps its previous value and the credential is left unchanged.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                signedInAccount = task.getResult(ApiException.class);
                Log.d(logTag, "Account :" + signedInAccount.getEmail());


                Account mAccount = new Account(signedInAccount.getEmail(), getApplicationContext().getPackageName());
                credential.setSelectedAccount(mAccount);


                updateAccountViews();


            } catch (ApiException e) {

                FirebaseCrashlytics.getInstance().recordException(e);

                e.toString();

            }
        } else if (requestCode == 3) {

            // When consent is granted, the same create request as btnCreate is sent again,
            // including the thumbnail step. A refusal restores the create form so the user can try
            // again.
            if (resultCode == RESULT_OK) {

                // Authorization granted: retry creating the broadcast.
                String title = nameEdit.getText().toString();
                List<String> mode = statusSpinner.getItems();
                String privacyStatus = StringHelpers.getSpinnerSelectedText(statusSpinner, mode);
                String quality = qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();
                String latency = preferences.getString("YOUTUBE_LATENCY", "low");
                if (videoFile != null) {
                    // Files over 2 MiB (1024 × 1024 × 2 = 2,097,152 bytes) go through
                    // TextScanner.saveBitmap, and its result is sent instead; smaller files are
                    // passed as they are.
                    if (videoFile.length() > 1024l * 1024l * 2l) {

                        File resultFile = null;
                        try {
                            TextScanner bitmapConverter = new TextScanner(this);
                            bitmapConverter.position = 1280;
                            bitmapConverter.limit = 720;
                            resultFile = bitmapConverter.saveBitmap(videoFile);
                        } catch (Exception e) {
                            // On failure resultFile stays null, so the request goes out with no
                            // file, and videoFile is cleared for later attempts.
                            ToastHelper.showToast(this, "Thumbnail error");
                            videoFile = null;
                        }
                        prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, resultFile);

                    } else {
                        prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, videoFile);
                    }

                } else {
                    prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, null);
                }

            } else {

                infoLayout.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.VISIBLE);
                transCircleButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts local playback and then branches on mode. An Event broadcast queries prefsRepository
     * with its bound stream id, which needs broadcastInfo with content details set; Stream Now
     * posts Mp4ActionRunnable with action 1 to the main thread.
     */
    @Override
    public final void onVideoReady() {

        videoPlayer.start();

        List<String> listMode = youtubeModeSpinner.getItems();
        if (StringHelpers.spinnerSelectionContains(youtubeModeSpinner, listMode, "Event")) {

            String boundStreamId = broadcastInfo.broadcast.getContentDetails().getBoundStreamId();
            broadcastInfo.broadcast.getId();
            prefsRepository.queryChannelList(youTubeService, boundStreamId, this);

        } else {
            new Handler(Looper.getMainLooper()).post(new Mp4ActionRunnable(this, 1));

        }

    }


    @Override
    public final void onError(Exception e) {

    }

    @Override
    public final void onPageLoaded(int i) {

    }

    /**
     * Each outgoing chat message gets its own new thread, which keeps the work of Mp4ChatTask off
     * the calling thread.
     */
    @Override
    public final void onMessage(String message) {
        Thread thread = new Thread(new Mp4ChatTask(14, this, message));
        thread.start();


    }

    /**
     * Deletion goes through sessionStore, and only its first callback removes the row from
     * listAdapter. That callback returns null because Function1 must return a value; the second
     * callback is YoutubeStatusCallback with action 0.
     */
    @Override
    public final void onDeleteMessage(String mMessageId) {
        Function1 callback = deleted -> {
            listAdapter.removeMessageById(mMessageId);
            return null;
        };
        Function1 loadingCallback = new YoutubeStatusCallback(this, 0);
        sessionStore.deleteMessage(mMessageId, callback, loadingCallback);


    }

    @Override
    public final void onBanUserOnServer(String userId, String message, String channelId) {

    }

    /**
     * Sets stopped before stopping, so that onStreamStopped polls the video status after this
     * stop. If stopStream throws IllegalStateException, the error is recorded and the layout is
     * reset at once.
     */
    @Override
    public final void markStopped() {
        stopped = true;
        new Handler(Looper.getMainLooper()).post(new Mp4ActionRunnable(this, 2));

        try {
            streamController.stopStream();
        } catch (IllegalStateException e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            setupLayout();

        }


        // The pending task is removed from the chat thread's handler before quitSafely, because
        // quitSafely would still deliver messages that are already due. A null thread is skipped.
        YoutubeChatThread youtubeChatThread = backgroundThread;

        if (youtubeChatThread != null) {
            youtubeChatThread.handler.removeCallbacks(youtubeChatThread.task);
            youtubeChatThread.quitSafely();

        }


    }

    /**
     * Returns the screen to the file-selection and create state and clears the chat rows and the
     * extra container. The player is rewound to 0 but not paused here.
     */
    @Override
    public final void setupLayout() {
        selectFileLayout.setVisibility(View.VISIBLE);
        autoReplayLayout.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        videoInfoLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        createButton.setVisibility(View.VISIBLE);
        transCircleButton.setVisibility(View.VISIBLE);
        videoPlayer.seekTo(0);

        chatLayout.setVisibility(View.GONE);
        chatRecyclerView.removeAllViews();
        showChatLayout.setVisibility(View.INVISIBLE);
        extraLayout.removeAllViews();

        progressText.setText("");
    }

    /**
     * Clears every pending callback and message on handler, pauses playback and resets
     * messageCount. The finished broadcast is polled only when markStopped has set stopped, and
     * that poll needs a non-null broadcastInfo.
     */
    @Override
    public final void onStreamStopped() {

        handler.removeCallbacksAndMessages(null);

        videoPlayer.pause();
        messageCount = 0;

        new Handler(Looper.getMainLooper()).post(new Mp4ActionRunnable(this, 3));

        if (stopped) {

            preferences.getBoolean("ADS_KEY", false);
            prefsRepository.pollVideoStatus(youTubeService, broadcastInfo.broadcast.getId(), this);


        }

    }

    /**
     * Mp4Activity2.onClick runs first for every click. Then any Button or ImageButton gets a
     * one-second blink, and the click is dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof ImageButton || v instanceof Button) {
            final Animation blinkAnimation = this.blinkAnimation;

            blinkAnimation.setDuration(1000);

            v.startAnimation(blinkAnimation);
        }
        switch (v.getId()) {

            // The three share views send the same watch URL through a chooser; if no activity can
            // take it, the exception is swallowed and nothing happens.
            case R.id.btnShareLive:
            case R.id.layoutShareFileStream:
            case R.id.layoutShareVideo: {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.putExtra(Intent.EXTRA_TEXT, broadcastInfo.getWatchUrl());

                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Send To"));
                } catch (ActivityNotFoundException e) {

                }
            }
            break;
            // Resets to the create state without any network call. Unlike setupLayout, it also
            // pauses the player, clears the message count and hides progressText.
            case R.id.btnDone: {
                if (extraLayout != null) {
                    extraLayout.removeAllViews();
                }
                messageCount = 0;
                messageCountText.setText("");
                progressText.setText("");
                selectFileLayout.setVisibility(View.VISIBLE);
                autoReplayLayout.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                createButton.setVisibility(View.VISIBLE);
                transCircleButton.setVisibility(View.VISIBLE);

                shareFileStreamLayout.setVisibility(View.INVISIBLE);

                videoPlayer.pause();
                videoPlayer.seekTo(0);

                chatLayout.setVisibility(View.INVISIBLE);

                chatRecyclerView.removeAllViews();
                showChatLayout.setVisibility(View.INVISIBLE);

                if (new Random().nextInt() % 5 != 0) {
                    long currentClickTime = SystemClock.elapsedRealtime();
                    long lastClickTime = timeChronometer.getBase();

                }
            }
            break;
            // Start requires a network, a chosen file and no stream already running. The progress
            // views are switched before the file and streaming check.
            case R.id.btnStart: {
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }

                shareLayout.setVisibility(View.GONE);
                processText.setText("Starting Streaming...");
                transCircleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                String streamUrl = broadcastInfo.title;


                // True only when not streaming and a file is chosen. If either fails, the
                // select-file message is shown.
                if (!(streamController.isStreaming() || filePath == null)) {
                    try {
                        if (!youtubeModeSpinner.getItems().get(youtubeModeSpinner.getSelectedIndex()).toString().contains("Event")) {
                            transCircleButton.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.GONE);
                        }

                        // Because of short-circuit evaluation, prepareAudio runs only if
                        // prepareVideo succeeds, and either failure stops the controller and
                        // aborts. The arguments are 1228800 for video and 65536 (64 × 1024) for
                        // audio.
                        if (!streamController.prepareVideo(1228800, filePath) || !streamController.prepareAudio(64 * 1024, filePath)) {

                            streamController.stopStream();
                            FirebaseCrashlytics.getInstance().log("Error: unsupported file");
                            ToastHelper.show(this, "unsupported file");
                            return;
                        }

                        streamController.startStream(streamUrl);
                        // The seek bar maximum is the controller's duration cast to int, read
                        // after the stream has started.
                        playerSeekBar.setMax((int) streamController.getDuration());

                        prepareVideoInBackground();

                    } catch (java.io.IOException e) {

                        FirebaseCrashlytics.getInstance().recordException(e);
                        progressBar.setVisibility(View.GONE);
                        transCircleButton.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.VISIBLE);
                        ToastHelper.show(this, "Could not start streaming");


                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException recreates the activity, so the screen
                        // restarts from onCreate, and then the decoder message is shown.
                        recreate();
                        Toast.makeText(this, "Your Decoder not support this feature", Toast.LENGTH_LONG).show();


                        FirebaseCrashlytics.getInstance().recordException(e);


                    }

                } else {
                    ToastHelper.show(this, getResources().getString(R.string.select_file_notify));


                }

            }
            break;
            // Create checks the network, the file and a non-empty title in that order and returns
            // at the first failure. Only then does it hide the form and show progress while
            // prefsRepository creates the broadcast.
            case R.id.btnCreate: {
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }
                if (filePath == null) {

                    ToastHelper.show(this, getResources().getString(R.string.select_file_notify));
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    showWarningDialog("", getString(R.string.please_input_title));

                    return;
                }

                infoLayout.setVisibility(View.GONE);
                createButton.setVisibility(View.GONE);
                transCircleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                String title = nameEdit.getText().toString();
                List<String> mode = statusSpinner.getItems();
                String privacyStatus = StringHelpers.getSpinnerSelectedText(statusSpinner, mode);
                String quality = qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();
                String latency = preferences.getString("YOUTUBE_LATENCY", "low");
                // Uses the same thumbnail rule as the consent retry: files over 2 MiB go through
                // saveBitmap, and a failure sends null and clears videoFile.
                if (videoFile != null) {
                    if (videoFile.length() > 1024l * 1024l * 2l) {

                        File resultFile = null;
                        try {
                            TextScanner bitmapConverter = new TextScanner(this);
                            bitmapConverter.position = 1280;
                            bitmapConverter.limit = 720;
                            resultFile = bitmapConverter.saveBitmap(videoFile);
                        } catch (Exception e) {
                            ToastHelper.showToast(this, "Thumbnail error");
                            videoFile = null;
                        }
                        prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, resultFile);

                    } else {
                        prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, videoFile);
                    }

                } else {
                    prefsRepository.updateAndCacheVideo(youTubeService, title, null, privacyStatus, latency, this, null);
                }


            }

            break;

            case R.id.imgSetting:
            case R.id.layoutSetting:

                Intent settingIntent = new Intent(this, ConfigActivity.class);
                settingIntent.putExtra("SERVER", "YOUTUBE_SERVER");
                startActivity(settingIntent);


                break;
            // Tries the YouTube app through the vnd.youtube scheme first, and falls back to the
            // web watch URL when no app handles it.
            case R.id.layoutOpenVideo:
                Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + broadcastInfo.broadcast.getId()));
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + broadcastInfo.broadcast.getId()));
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(intent);
                }
                break;


        }
    }

    /**
     * Posts action 0 only when a stream is running or the controller is null; a controller that
     * exists but is idle returns without action.
     */
    @Override
    public final void onListEmpty() {
        PlaybackState playbackState = streamController;

        if (playbackState != null && !playbackState.isStreaming()) {


            return;
        }

        new Handler(Looper.getMainLooper()).post(new Mp4ActionRunnable(this, 0));

    }

    /**
     * Routes list-request errors. Consent errors relaunch authorization with request code 3,
     * liveStreamingNotEnabled resets the layout and offers to open the account, and other errors
     * show a dialog.
     */
    @Override
    public final void onListError(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        progressBar.setVisibility(View.INVISIBLE);

        if (error instanceof UserRecoverableAuthIOException) {
            startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 3);
        } else if (error instanceof GoogleJsonResponseException) {
            String reason = null;
            // Reading the first error reason is guarded. When details are absent, reason stays
            // null, the message read below throws, and the outer catch shows the exception text
            // instead.
            try {
                reason = ((GoogleJsonResponseException) error).getDetails().getErrors().get(0).getReason();
            } catch (Exception e) {
            }
            try {
                if (reason != null) {
                    if (reason.contains("liveStreamingNotEnabled")) {
                        setupLayout();
                        Mp4DialogClickListener2 dialogOpenClickListener = new Mp4DialogClickListener2(this, 0);
                        DialogDismissListener dialogCancelClickListener = new DialogDismissListener(7);
                        showNotEnabledDialog(this, getString(R.string.enable_live_streaming), dialogOpenClickListener, dialogCancelClickListener);
                        return;
                    }
                }
                String message = ((GoogleJsonResponseException) error).getDetails().getErrors().get(0).getMessage();
                showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), message);
            } catch (Exception ex) {
                showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), ex.toString());
            }
        } else if (error instanceof Exception) {
            if (error.getMessage() != null) {

                // A message containing Exceeded shows the maintenance notice with an empty title;
                // other messages use the create-failed title.
                if (error.getMessage().contains("Exceeded")) {
                    showWarningDialog("", "The server is under maintenance .Please try again a few hours later");

                } else {
                    showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), ((Exception) error).getMessage());

                }
            } else {
                showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), ((Exception) error).toString());
            }


        }
    }

    /**
     * Uses the same routing as onListError, with listener variants 1 and 6. It adds one case: a
     * NullPointerException switches the mode spinner to Event and retries through
     * updateVideoDetails.
     */
    @Override
    public final void onLoadFailed(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        progressBar.setVisibility(View.INVISIBLE);

        if (error instanceof UserRecoverableAuthIOException) {
            startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 3);
            return;
        }
        if (error instanceof GoogleJsonResponseException) {
            GoogleJsonResponseException jsonError = (GoogleJsonResponseException) error;
            // As in onListError, the details are read under a guard, so a body without error
            // entries still reaches the message dialog below.
            String reason = null;
            // message starts as the exception's own text. The first error entry replaces it only
            // when the reason read succeeds; if that read throws, neither value changes.
            String message = jsonError.getMessage();
            try {
                reason = jsonError.getDetails().getErrors().get(0).getReason();
                message = jsonError.getDetails().getErrors().get(0).getMessage();
            } catch (Exception e) {
            }
            if (reason != null && reason.contains("liveStreamingNotEnabled")) {
                setupLayout();
                Mp4DialogClickListener2 dialogOpenClickListener = new Mp4DialogClickListener2(this, 1);
                DialogDismissListener dialogCancelClickListener = new DialogDismissListener(6);
                showNotEnabledDialog(this, getString(R.string.enable_live_streaming), dialogOpenClickListener, dialogCancelClickListener);
                return;
            }
            showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), message);
            return;
        }
        if (error instanceof NullPointerException) {
            // Retry the creation as an event broadcast.
            String title = nameEdit.getText().toString();
            List<String> mode = statusSpinner.getItems();
            String privacyStatus = StringHelpers.getSpinnerSelectedText(statusSpinner, mode);
            List<String> qualityItems = qualitySpinner.getItems();
            String quality = StringHelpers.getSpinnerSelectedText(qualitySpinner, qualityItems);
            String latency = preferences.getString("YOUTUBE_LATENCY", "low");
            // Index 1 is Event in the item order set in onCreate. This retry, unlike the create
            // paths, passes the selected quality text to prefsRepository.
            youtubeModeSpinner.setSelectedIndex(1);
            prefsRepository.updateVideoDetails(youTubeService, title, null, privacyStatus, quality, latency, this);
            return;
        }
        if (error instanceof Exception) {
            if (error.getMessage() != null) {
                if (error.getMessage().contains("Exceeded")) {
                    showWarningDialog("", "The server is under maintenance .Please try again a few hours later");
                    return;
                }
                showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), error.getMessage());
                return;
            }
            showWarningDialog(getResources().getString(R.string.create_live_event_failed_title), error.toString());
        }
    }

    /**
     * Failures while starting the event are recorded and shown under the start-failed title with
     * the exception message.
     */
    @Override
    public final void onRefreshError(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        showWarningDialog(getResources().getString(R.string.start_live_event_failed_title), error.getMessage());
    }

    /**
     * Shows the final results once the video status poll returns. Unlisted broadcasts reset to the
     * create form; others show the first item's title, medium thumbnail, like count and view
     * count.
     */
    @Override
    public final void onVideosLoaded(VideoListResponse videosList) {
        progressBar.setVisibility(View.INVISIBLE);
        adsLayout.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);


        // Clearing FLAG_KEEP_SCREEN_ON lets the display sleep again now that the stream has ended.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        List<String> mode = statusSpinner.getItems();

        if (StringHelpers.spinnerSelectionContains(statusSpinner, mode, "unlisted")) {
            messageCount = 0;
            indicatorLayout.setVisibility(View.GONE);
            videoInfoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);
            transCircleButton.setVisibility(View.VISIBLE);

            shareFileStreamLayout.setVisibility(View.INVISIBLE);

            videoPlayer.pause();

            videoPlayer.seekTo(0);

            chatLayout.setVisibility(View.INVISIBLE);

            chatRecyclerView.removeAllViews();
            showChatLayout.setVisibility(View.INVISIBLE);

        } else {
            try {
                videoInfoLayout.setVisibility(View.VISIBLE);
                // An empty item list or a missing snippet throws here and is only recorded,
                // leaving the views set before the failure in place. A null like count shows empty
                // text, but view count has no such guard, so a null there also ends in the catch.
                String title = videosList.getItems().get(0).getSnippet().getTitle();
                titleVideoText.setText(title);

                Picasso.get()
                        .load(Uri.parse(videosList.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl()))
                        .into(thumbnailImage);


                BigInteger likeCount = videosList.getItems().get(0).getStatistics().getLikeCount();
                subtitleText.setText(likeCount != null ? YoutubeApi.formatCount(likeCount.longValue()) : "");
                statusText.setText(YoutubeApi.formatCount(videosList.getItems().get(0).getStatistics().getViewCount().longValue()));

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);


            }
        }

    }

    @Override
    public final void onFailure(Exception e) {

    }


    /**
     * Bans through sessionStore only when broadcastInfo and its channelId both exist; otherwise
     * the request is dropped silently. channelId holds the value parsed from mLiveChatId in
     * onCreate.
     */
    @Override
    public final void onBanUser(String userId, String message) {

        if (broadcastInfo != null) {
            if (broadcastInfo.channelId != null) {
                sessionStore.banUser(broadcastInfo.channelId, userId, new YoutubeStatusCallback(this, 1), new YoutubeStatusCallback(this, 2));


            }
        }

    }
}
