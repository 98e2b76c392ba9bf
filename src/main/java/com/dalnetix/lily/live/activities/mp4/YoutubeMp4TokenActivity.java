/*
 * Streams a chosen local video file to a YouTube live broadcast, using an OAuth access token
 * passed in the launching intent. onCreate builds the YouTube client from that token and wires up
 * the spinners and the chat list. The create button passes the title, privacy, latency and an
 * optional thumbnail to AccountManager2.updateAndCacheVideo, with this activity as the callback;
 * onBroadcastLoaded stores the returned broadcast and reveals the start button, which prepares and
 * starts streamController on filePath. Stopping goes through markStopped and onStreamStopped,
 * which may poll the broadcast's video status, after which onVideosLoaded shows the title,
 * thumbnail and counts. The broadcast field must be non-null before starting, sharing, opening or
 * polling, and a YoutubeTokenTask is scheduled 30 minutes after onCreate and removed in onDestroy.
 */
package com.dalnetix.lily.live.activities.mp4;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;


import adapter.IconSpinnerAdapter;
import app.ads.tasks.DialogDismissListener;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import app.streaming.AccountManager2;
import app.streaming.VideoListCallback;
import app.ui6.StringHelpers;

import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.ui.adapters.ChatAdapter;
import app.graphics.blend.ToastHelper;
import app.graphics.blend.ToastHelper;
import media.sample.TextScanner;
import playback.PlaybackState;
import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.http.util.TextUtils;

/**
 * Extends Mp4Activity2, whose inherited fields are used here: the views, preferences,
 * streamController, handler, stopped and messageCount. It implements VideoListCallback so that the
 * AccountManager2 calls, which receive this activity, can report back through the callback methods
 * below.
 */
public class YoutubeMp4TokenActivity extends Mp4Activity2 implements VideoListCallback {

    public static final String STREAM_ACTIVITY_NAME = YoutubeStreamActivity.class.getName();
    /**
     * newTrustedTransport declares GeneralSecurityException and IOException, which is why the
     * constructor must declare them too. The transport and jsonFactory are shared by the YouTube
     * client built in onCreate.
     */
    public final NetHttpTransport httpTransport = GoogleNetHttpTransport.newTrustedTransport();
    public final GsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    /**
     * Created in onCreate only when an ACCESS_TOKEN extra is present, then given that token and
     * used to authorize the youTube client.
     */
    public GoogleCredential credential;
    /**
     * Filled from the ACCESS_TOKEN and REFRESH_TOKEN intent extras in onCreate; a missing extra
     * leaves its field null.
     */
    public String accessToken;
    public String refreshToken;

    /**
     * Built once in onCreate and handed to each AccountManager2 call in this class.
     */
    public YouTube youTube;
    /**
     * In markStopped its pending pollTask is removed before quitSafely, so a queued poll does not
     * run while the looper winds down.
     */
    public ChatPollThread workerThread;
    /**
     * Created in onCreate for the YOUTUBE_SERVER chat and registered with Mp4ChatScrollObserver
     * before being attached to chatRecyclerView.
     */
    public ChatAdapter serverAdapter;

    /**
     * Order matters: index 0 is the icon for "public" and index 1 for "private", matching
     * statusSpinner indices 0 and 1 in applyResolution.
     */
    public final List<Integer> privacyIcons = Arrays.asList(com.dalnetix.lily.live.R.drawable.ic_public, com.dalnetix.lily.live.R.drawable.ic_private);

    public FrameLayout chatContainer;
    /**
     * Null until onBroadcastLoaded or onBroadcastUpdated runs. onStreamStopped, onVideoReady and
     * the start, share and open-video clicks all dereference it.
     */
    public YouTubeBroadcastInfo broadcast = null;
    public BigInteger bigNumber = null;
    public PowerManager powerManager;
    public TextView progressText;

    public final String apiKey1 = Givens.googleServerClientId;
    public final String apiKey2 = Givens.clientSecret;

    /**
     * Posted once on handler2 in onCreate after pollIntervalMs and removed in onDestroy, so a run
     * that is still pending is dropped when the activity goes away.
     */
    public final YoutubeTokenTask pollRunnable = new YoutubeTokenTask(this, 1);
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, a delay of 30 minutes.
     */
    public final int pollIntervalMs = 30 * 60 * 1000;
    public Handler handler2;

    /**
     * Empty body; it exists to declare the checked exceptions thrown by the httpTransport
     * initializer.
     */
    public YoutubeMp4TokenActivity() throws GeneralSecurityException, IOException {
    }

    /**
     * Shows a cancelable dialog with OPEN ACCOUNT and CANCEL buttons wired to the given listeners.
     * Both buttons are recolored only after show(), because AlertDialog.getButton returns null
     * until the dialog has been shown.
     */
    public static void showAccountDisabledDialog(
            YoutubeMp4TokenActivity activity,
            String message,
            DialogInterface.OnClickListener onOpenClick,
            DialogInterface.OnClickListener onCancelClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4)
                .setTitle("Your Account Is Not Enabled")
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OPEN ACCOUNT", onOpenClick);

        builder.setNegativeButton("CANCEL", onCancelClick);

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF6600"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF6600"));
    }

    /**
     * Clears every pending callback and message on the inherited handler, pauses playback, resets
     * the chat counter and posts YoutubeTokenTask 4 to the main thread. When stopped is set, it
     * also calls AccountManager2.pollVideoStatus for the broadcast id with this activity as the
     * callback, so broadcast must be non-null at that point.
     */
    @Override
    public final void onStreamStopped() {
        handler.removeCallbacksAndMessages(null);
        videoPlayer.pause();
        messageCount = 0;

        new Handler(Looper.getMainLooper()).post(new YoutubeTokenTask(this, 4));

        if (stopped) {
            AccountManager2 prefsRepo = this.prefsRepository;
            YouTube youtube = this.youTube;
            String broadcastId = this.broadcast.broadcast.getId();
            // getClass() on prefsRepo throws NullPointerException when the repository is null,
            // before the static call is made. The static call itself does not use the instance.
            prefsRepo.getClass();
            AccountManager2.pollVideoStatus(youtube, broadcastId, this);
        }
    }

    /**
     * Sets stopped first, so that onStreamStopped, if it runs afterward, sees it and polls the
     * video status. It then posts YoutubeTokenTask 3 and stops the stream.
     */
    @Override
    public final void markStopped() {
        stopped = true;

        new Handler(Looper.getMainLooper()).post(new YoutubeTokenTask(this, 3));

        // An IllegalStateException from stopStream is recorded, the activity is recreated and a
        // toast is shown. The worker thread is still shut down below, because the catch does not
        // return.
        try {
            streamController.stopStream();
        } catch (IllegalStateException previousException) {
            FirebaseCrashlytics.getInstance().recordException(previousException);
            recreate();
            Toast.makeText(this, "Your Decoder not support this feature", Toast.LENGTH_LONG).show();
        }

        ChatPollThread thread = this.workerThread;
        if (thread != null) {
            Handler handler = thread.handler;
            handler.removeCallbacks(thread.pollTask);
            thread.quitSafely();
        }
    }

    /**
     * Returns the screen to its state before a broadcast is created. It hides the live indicator,
     * video info, stop button, progress bar and chat, shows the info form with the create and
     * circle buttons, and rewinds the player to the start. It is used after a decoder failure at
     * start and when the account cannot stream.
     */
    @Override
    public final void setupLayout() {
        indicatorLayout.setVisibility(View.GONE);
        ViewGroup viewGroup = extraLayout;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        videoInfoLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        createButton.setVisibility(View.VISIBLE);
        transCircleButton.setVisibility(View.VISIBLE);
        videoPlayer.seekTo(0);
        chatContainer.setVisibility(View.GONE);
        chatRecyclerView.removeAllViews();
        chatLayout.setVisibility(View.INVISIBLE);

        extraLayout.removeAllViews();
    }

    /**
     * Each message starts its own thread running Mp4ChatTask with code 17. This method therefore
     * returns at once, and tasks for several messages may run at the same time.
     */
    @Override
    public final void onMessage(final String message) {
        new Thread(new Mp4ChatTask(17, this, message)).start();

    }

    @Override
    public final void onFailure(Exception exception) {
    }

    /**
     * After the superclass has applied its own settings, restores the mode and privacy spinners
     * from the YOUTUBE_TYPE and YOUTUBE_PRIVACY preferences.
     */
    @Override
    public final void applyResolution() {
        super.applyResolution();

        String type = preferences.getString("YOUTUBE_TYPE", "");
        // Throws NullPointerException if the stored value is null, before the string switch, which
        // would also throw on null.
        type.getClass();
        // Example: a stored value of Event selects index 1 with the event icon. Stream Now, the
        // empty default when nothing is stored, or any other value selects index 0 with the
        // antenna icon.
        switch (type) {
            case "Event":
                youtubeModeImage.setImageResource(com.dalnetix.lily.live.R.drawable.ic_event);
                youtubeModeSpinner.setSelectedIndex(1);
                break;
            case "Stream Now":
                youtubeModeImage.setImageResource(com.dalnetix.lily.live.R.drawable.ic_settings_input_antenna);
                youtubeModeSpinner.setSelectedIndex(0);
                break;
            default:
                youtubeModeImage.setImageResource(com.dalnetix.lily.live.R.drawable.ic_settings_input_antenna);
                youtubeModeSpinner.setSelectedIndex(0);
        }

        String privacy = preferences.getString("YOUTUBE_PRIVACY", "");
        privacy.getClass();
        // public and private select indices 0 and 1 and set the matching privacyIcons entry.
        // unlisted leaves both the spinner and the image as they were. Any other value, including
        // the empty default, selects index 0 but keeps the current image.
        switch (privacy) {
            case "public":
                privacyStatusImage.setImageResource(privacyIcons.get(0));
                statusSpinner.setSelectedIndex(0);
                break;
            case "private":
                privacyStatusImage.setImageResource(privacyIcons.get(1));
                statusSpinner.setSelectedIndex(1);
                break;
            case "unlisted":
                break;
            default:
                statusSpinner.setSelectedIndex(0);
        }

    }

    /**
     * Starts local playback, then branches on the mode spinner. In Event mode it queries the video
     * list for the broadcast's bound stream id, with this activity receiving the result; otherwise
     * it posts YoutubeTokenTask 2 to the main thread.
     */
    @Override
    public final void onVideoReady() {
        videoPlayer.start();

        List<String> items = youtubeModeSpinner.getItems();
        if (StringHelpers.spinnerSelectionContains(youtubeModeSpinner, items, "Event")) {
            AccountManager2 prefsRepo = this.prefsRepository;
            YouTube youtube = this.youTube;
            String streamId = this.broadcast.broadcast.getContentDetails().getBoundStreamId();
            this.broadcast.broadcast.getId();
            prefsRepo.getClass();
            AccountManager2.queryVideoList(youtube, streamId, this);
        } else {
            new Handler(Looper.getMainLooper()).post(new YoutubeTokenTask(this, 2));
        }
    }

    @Override
    public final void onPageLoaded(int page) {
    }

    /**
     * Runs with the result of a video list query. It hides the replay button, progress bar and ads
     * and clears the keep-screen-on flag, then either resets the screen for an unlisted broadcast
     * or shows the first video's details.
     */
    @Override
    public final void onVideosLoaded(VideoListResponse videoResponse) {
        replayButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        adsLayout.setVisibility(View.GONE);
        // The screen may sleep again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        List<String> items = statusSpinner.getItems();
        // When the privacy selection matches unlisted, the layout goes back to the create form,
        // the player is paused and rewound, and the chat is cleared, much as btnDone does.
        if (StringHelpers.spinnerSelectionContains(statusSpinner, items, "unlisted")) {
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
            chatContainer.setVisibility(View.INVISIBLE);
            chatRecyclerView.removeAllViews();
            chatLayout.setVisibility(View.INVISIBLE);

        } else {
            // Shows the first item's title, medium thumbnail, like count and view count. Any
            // missing piece, such as an empty item list or absent statistics, throws inside the
            // try; the error is recorded and the fields already set stay as they are.
            try {
                videoInfoLayout.setVisibility(View.VISIBLE);
                titleVideoText.setText(videoResponse.getItems().get(0).getSnippet().getTitle());
                Picasso.get().load(Uri.parse(videoResponse.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl())).into(thumbnailImage);

                // The like count goes to subtitleText and the view count to statusText, matching
                // the txtLike and txtViewed ids bound in onCreate.
                subtitleText.setText(YoutubeApi.formatCount(videoResponse.getItems().get(0).getStatistics().getLikeCount().longValue()));
                statusText.setText(YoutubeApi.formatCount(videoResponse.getItems().get(0).getStatistics().getViewCount().longValue()));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Request code 3 is the one onLoadFailed and onListError use when a
     * UserRecoverableAuthIOException asks the user to approve access.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            GoogleSignIn.getSignedInAccountFromIntent(data);
        } else if (requestCode == 3) {
            // -1 is Activity.RESULT_OK. After approval, the create request is sent again with the
            // current title, privacy and latency, using the same thumbnail rule as the create
            // button. Any other result shows the form again and hides the progress bar.
            if (resultCode == -1) {
                String youtubeTitle = nameEdit.getText().toString();
                List<String> items = statusSpinner.getItems();
                String youtubePrivacy = StringHelpers.getSpinnerSelectedText(statusSpinner, items);

                qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();

                // Latency defaults to low when the preference has never been stored.
                String youtubeLatency = preferences.getString("YOUTUBE_LATENCY", "low");

                if (this.videoFile != null) {
                    File thumbnailPath = this.videoFile;
                    // 2097152 bytes is 2 MiB. Example: a 3,000,000-byte file goes through
                    // TextScanner.saveBitmap with position 1280 and limit 720, and the saved file
                    // is sent instead; a 1,500,000-byte file is sent unchanged.
                    if (this.videoFile.length() > 2097152) {
                        try {
                            TextScanner scanner = new TextScanner(this);
                            int width = 1280;
                            scanner.position = width;
                            int height = 720;
                            scanner.limit = height;
                            thumbnailPath = scanner.saveBitmap(this.videoFile);
                        } catch (Exception e) {
                            ToastHelper.showMessage(this, "Thumbnail error");
                            thumbnailPath = null;
                            this.videoFile = null;
                        }
                    }
                    AccountManager2 prefsRepo = this.prefsRepository;
                    YouTube youtube = this.youTube;
                    prefsRepo.getClass();
                    AccountManager2.updateAndCacheVideo(youtube, youtubeTitle, null, youtubePrivacy, youtubeLatency, this, thumbnailPath);
                } else {
                    AccountManager2 prefsRepo = this.prefsRepository;
                    YouTube youtube = this.youTube;
                    prefsRepo.getClass();
                    AccountManager2.updateAndCacheVideo(youtube, youtubeTitle, null, youtubePrivacy, youtubeLatency, this, null);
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
     * Lets the superclass handle the click first, then blinks any Button or ImageButton for 1000
     * ms before dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof ImageButton || v instanceof Button) {
            Animation blinkAnimation = this.blinkAnimation;
            blinkAnimation.setDuration(1000);
            v.startAnimation(blinkAnimation);
        }
        switch (v.getId()) {
            // Without a network connection nothing happens. A missing file or an empty title shows
            // a notice and returns before any view changes; otherwise the form is hidden behind
            // the progress bar while the request runs.
            case com.dalnetix.lily.live.R.id.btnCreate:
                if (ToastHelper.isNetworkAvailable(this)) {
                    if (filePath == null) {
                        ToastHelper.show(this, this.getResources().getString(com.dalnetix.lily.live.R.string.select_file_notify));
                        return;
                    }
                    if (TextUtils.isEmpty(this.nameEdit.getText().toString())) {
                        this.showWarningDialog("", this.getString(com.dalnetix.lily.live.R.string.please_input_title));
                        return;
                    }
                    infoLayout.setVisibility(View.GONE);
                    createButton.setVisibility(View.GONE);
                    transCircleButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    String youtubeTitle = nameEdit.getText().toString();
                    List<String> items = statusSpinner.getItems();
                    String youtubePrivacy = StringHelpers.getSpinnerSelectedText(statusSpinner, items);
                    qualitySpinner.getItems().get(qualitySpinner.getSelectedIndex()).toString();

                    String youtubeLatency = preferences.getString("YOUTUBE_LATENCY", "low");

                    // Same thumbnail handling as in onActivityResult: a file over 2,097,152 bytes
                    // is re-saved through TextScanner, and a failure sends the request with no
                    // thumbnail and clears videoFile.
                    if (this.videoFile != null) {
                        File thumbnailPath = this.videoFile;
                        if (this.videoFile.length() > 2097152) {
                            try {
                                TextScanner scanner = new TextScanner(this);
                                int width = 1280;
                                scanner.position = width;
                                int height = 720;
                                scanner.limit = height;
                                thumbnailPath = scanner.saveBitmap(this.videoFile);
                            } catch (Exception e) {
                                ToastHelper.showMessage(this, "Thumbnail error");
                                thumbnailPath = null;
                                this.videoFile = null;
                            }
                        }
                        AccountManager2 prefsRepo = this.prefsRepository;
                        YouTube youtube = this.youTube;
                        prefsRepo.getClass();
                        AccountManager2.updateAndCacheVideo(youtube, youtubeTitle, null, youtubePrivacy, youtubeLatency, this, thumbnailPath);
                    } else {
                        AccountManager2 prefsRepo = this.prefsRepository;
                        YouTube youtube = this.youTube;
                        prefsRepo.getClass();
                        AccountManager2.updateAndCacheVideo(youtube, youtubeTitle, null, youtubePrivacy, youtubeLatency, this, null);
                    }
                }
                break;
            // Requires a network connection and a broadcast from onBroadcastLoaded, since the
            // broadcast's title is read before the streaming check.
            case com.dalnetix.lily.live.R.id.btnStart:
                if (ToastHelper.isNetworkAvailable(this)) {
                    shareLayout.setVisibility(View.GONE);
                    processText.setText("Starting Streaming...");
                    transCircleButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    progressText.setVisibility(View.VISIBLE);
                    String title = broadcast.title;

                    // Starts only when nothing is streaming yet and a file has been selected;
                    // otherwise the select-file notice is shown.
                    if (!streamController.isStreaming() && filePath != null) {
                        try {
                            List items = youtubeModeSpinner.getItems();
                            if (!items.get(youtubeModeSpinner.getSelectedIndex()).toString().contains("Event")) {
                                transCircleButton.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                startButton.setVisibility(View.GONE);
                            }

                            // The && short-circuits: if prepareVideo fails, prepareAudio is not
                            // called, and the else branch stops the stream and reports an
                            // unsupported file.
                            final boolean isPrepared =
                                    streamController.prepareVideo(1228800, filePath) &&
                                            streamController.prepareAudio(65536, filePath);

                            if (isPrepared) {
                                streamController.startStream(title);
                                // The controller's duration is narrowed to int to become the seek
                                // bar maximum, and prepareVideoInBackground is called only after
                                // startStream.
                                playerSeekBar.setMax((int) streamController.getDuration());
                                this.prepareVideoInBackground();
                            } else {
                                streamController.stopStream();
                                FirebaseCrashlytics.getInstance().log("Error: unsupported file");
                                ToastHelper.show(this, "unsupported file");
                            }
                        } catch (IOException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            startButton.setVisibility(View.VISIBLE);
                            transCircleButton.setVisibility(View.VISIBLE);
                            ToastHelper.show(this, "unsupported file");
                        } catch (IllegalArgumentException e2) {
                            this.setupLayout();
                            ToastHelper.show(this, "Your Decoder not support this feature");
                        }
                    } else {
                        ToastHelper.show(this, this.getResources().getString(com.dalnetix.lily.live.R.string.select_file_notify));
                    }
                }
                break;
            // Three view ids share one action: a plain-text chooser carrying the broadcast's watch
            // URL. If no activity can handle it, the exception is swallowed and nothing is shown.
            case com.dalnetix.lily.live.R.id.btnShareLive:
            case com.dalnetix.lily.live.R.id.layoutShareFileStream:
            case com.dalnetix.lily.live.R.id.layoutShareVideo:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.TEXT", broadcast.getWatchUrl());
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Send To"));
                } catch (ActivityNotFoundException e3) {
                }
                break;
            // Clears the extra views and the chat counter, returns the screen to file selection
            // and the create form, and pauses and rewinds the player.
            case com.dalnetix.lily.live.R.id.btnDone:
                ViewGroup viewGroup = extraLayout;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                messageCount = 0;
                messageCountText.setText("");
                selectFileLayout.setVisibility(View.VISIBLE);
                autoReplayLayout.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                createButton.setVisibility(View.VISIBLE);
                transCircleButton.setVisibility(View.VISIBLE);
                shareFileStreamLayout.setVisibility(View.INVISIBLE);
                videoPlayer.pause();
                videoPlayer.seekTo(0);
                chatContainer.setVisibility(View.INVISIBLE);
                chatRecyclerView.removeAllViews();
                chatLayout.setVisibility(View.INVISIBLE);

                int randomInt = new Random().nextInt();
                if (randomInt % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    timeChronometer.getBase();
                    return;
                }
                return;

            // Opens ConfigActivity with the SERVER extra set to YOUTUBE_SERVER.
            case com.dalnetix.lily.live.R.id.imgSetting:
            case com.dalnetix.lily.live.R.id.layoutSetting:
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SERVER", "YOUTUBE_SERVER");
                startActivity(intent);
                break;
            // Tries the vnd.youtube scheme first and falls back to the web watch page only when no
            // activity handles that scheme.
            case com.dalnetix.lily.live.R.id.layoutOpenVideo:
                Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + broadcast.broadcast.getId()));
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + broadcast.broadcast.getId()));

                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webIntent);
                }
                break;
        }
    }

    /**
     * super.onCreate runs first; views such as infoLayout that are used below without a
     * findViewById here are inherited fields. The method then reads the tokens, sends a user-info
     * request when an access token is present, binds views and spinners, sets up the chat list,
     * builds the YouTube client and schedules pollRunnable.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent().getStringExtra("ACCESS_TOKEN") != null) {
            accessToken = getIntent().getStringExtra("ACCESS_TOKEN");
        }
        if (getIntent().getStringExtra("REFRESH_TOKEN") != null) {
            refreshToken = getIntent().getStringExtra("REFRESH_TOKEN");
        }
        if (accessToken != null) {

            // The user-info request carries the access token as a query parameter and is enqueued
            // to run asynchronously. YoutubeProfileCallback with code 2 handles its response.
            HttpRequestBuilder2 httpRequestBuilder = new HttpRequestBuilder2(app.live.stream.GoogleEndpoints.signIn("https://www.googleapis.com/oauth2/v1/userinfo"));
            httpRequestBuilder.addQuery("access_token", this.accessToken);
            httpRequestBuilder.addQuery("grant_type", "http://oauth.net/grant_type/device/1.0");
            HttpClient2 client = new HttpClient2(httpRequestBuilder);
            YoutubeProfileCallback userInfoCallback = new YoutubeProfileCallback(this, 2);
            client.enqueue(userInfoCallback);

            // Created empty here; the access token is attached further down, after the views are
            // bound.
            this.credential = new GoogleCredential();
        }
        statusText = findViewById(com.dalnetix.lily.live.R.id.txtViewed);
        subtitleText = findViewById(com.dalnetix.lily.live.R.id.txtLike);
        findViewById(com.dalnetix.lily.live.R.id.txtDislike);
        progressText = findViewById(com.dalnetix.lily.live.R.id.txt_progress);
        infoLayout.setVisibility(View.VISIBLE);
        // "power" is the string value of Context.POWER_SERVICE, so the cast yields the
        // PowerManager.
        powerManager = (PowerManager) getSystemService("power");
        // The order must match applyResolution: index 0 "Stream Now", index 1 "Event".
        youtubeModeSpinner.setItems(new String[]{"Stream Now", "Event"});

        List<String> results = Arrays.asList(getResources().getStringArray(com.dalnetix.lily.live.R.array.privacy_status_array));
        List<Integer> icons = privacyIcons;
        IconSpinnerAdapter adapter2 = new IconSpinnerAdapter(this, results, icons);

        statusSpinner.setAdapter(adapter2);
        // Both spinners get YoutubeProfileCallback listeners: code 0 for the privacy spinner and
        // code 1 for the mode spinner.
        statusSpinner.setOnItemSelectedListener(new YoutubeProfileCallback(this, 0));
        youtubeModeSpinner.setOnItemSelectedListener(new YoutubeProfileCallback(this, 1));

        // In landscape the share button is GONE; otherwise it is VISIBLE.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.shareLiveButton.setVisibility(View.GONE);
        } else {
            this.shareLiveButton.setVisibility(View.VISIBLE);
        }

        // The observer is registered before the adapter is attached to chatRecyclerView, so it
        // sees every change from the start.
        ChatAdapter serverAdapter = new ChatAdapter("YOUTUBE_SERVER");
        this.serverAdapter = serverAdapter;
        Mp4ChatScrollObserver observer = new Mp4ChatScrollObserver(this);
        serverAdapter.registerAdapterDataObserver(observer);

        chatRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        chatRecyclerView.setAdapter(this.serverAdapter);

        chatContainer = findViewById(com.dalnetix.lily.live.R.id.layoutShowChat);
        this.credential.setAccessToken(this.accessToken);


        // The client uses the shared transport and JSON factory, authorizes with credential, and
        // sends its requests to the root URL returned by GoogleEndpoints.apiRoot().
        this.youTube = new YouTube.Builder(this.httpTransport, this.jsonFactory, this.credential).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
        // extraLayout is bound here to the ads container inside the MP4 video info layout;
        // setupLayout and btnDone empty it.
        extraLayout = findViewById(com.dalnetix.lily.live.R.id.layout_ads_container_video_info_mp4);

        coverLayout.setVisibility(View.VISIBLE);
        youtubeTypeLayout.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);


        // Handler() with no argument binds to the current thread's looper, which in onCreate is
        // the main thread, so pollRunnable runs on the UI thread.
        this.handler2 = new Handler();
        Handler handler = this.handler2;
        handler.postDelayed(pollRunnable, pollIntervalMs);
    }

    /**
     * Removes the pending pollRunnable from handler2 once the superclass has finished its own
     * teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();


        if (this.handler2 != null) {
            this.handler2.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public final void onError(Exception exception) {
    }

    /**
     * Records the error and shows the start-failed dialog with the error's message, which may be
     * null.
     */
    @Override
    public final void onRefreshError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.start_live_event_failed_title), e.getMessage());
    }

    /**
     * Stores the created broadcast. For public or unlisted it shows the share block with the watch
     * URL; for private no share block is shown. It then reveals the start button, the circle
     * button and the ads layout.
     */
    @Override
    public final void onBroadcastLoaded(YouTubeBroadcastInfo bc) {
        this.broadcast = bc;
        List<String> items = statusSpinner.getItems();
        if (!StringHelpers.spinnerSelectedEquals(statusSpinner, items, "public")) {
            List<String> items1 = statusSpinner.getItems();
            if (StringHelpers.spinnerSelectedEquals(statusSpinner, items1, "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                liveLinkEdit.setText(broadcast.getWatchUrl());
                shareFileStreamLayout.setVisibility(View.VISIBLE);
            }
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            liveLinkEdit.setText(broadcast.getWatchUrl());
            shareFileStreamLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        transCircleButton.setVisibility(View.VISIBLE);
        adsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as onBroadcastLoaded, except that it leaves adsLayout unchanged.
     */
    @Override
    public final void onBroadcastUpdated(YouTubeBroadcastInfo bc) {
        this.broadcast = bc;
        List<String> items = statusSpinner.getItems();
        if (!StringHelpers.spinnerSelectedEquals(statusSpinner, items, "public")) {
            List<String> items1 = statusSpinner.getItems();
            if (StringHelpers.spinnerSelectedEquals(statusSpinner, items1, "unlisted")) {
                shareLayout.setVisibility(View.VISIBLE);
                liveLinkEdit.setText(broadcast.getWatchUrl());
                shareFileStreamLayout.setVisibility(View.VISIBLE);
            }
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            liveLinkEdit.setText(broadcast.getWatchUrl());
            shareFileStreamLayout.setVisibility(View.VISIBLE);

        }
        transCircleButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Error handler for the create request, with checks in this order: a recoverable auth error
     * starts the consent screen with request code 3, which onActivityResult uses to retry; then a
     * JSON error with details; then a NullPointerException; then any other exception, by its
     * message.
     */
    @Override
    public final void onLoadFailed(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        progressBar.setVisibility(View.INVISIBLE);
        if (e instanceof UserRecoverableAuthIOException) {
            startActivityForResult(((UserRecoverableAuthIOException) e).getIntent(), 3);
        } else {
            if (e instanceof GoogleJsonResponseException
                    && ((GoogleJsonResponseException) e).getDetails() != null
                    && ((GoogleJsonResponseException) e).getDetails().getErrors() != null
                    && !((GoogleJsonResponseException) e).getDetails().getErrors().isEmpty()) {
                // Only reached when the error details hold at least one error; otherwise the
                // generic message branch below is used.
                String reason = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getReason();
                String message = ((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getMessage();
                // liveStreamingNotEnabled resets the layout and offers the account-disabled
                // dialog, with TokenDialogClickListener 0 on the open button and
                // DialogDismissListener 8 on cancel. Any other reason shows the first error's
                // message.
                if (reason.contains("liveStreamingNotEnabled")) {
                    this.setupLayout();
                    DialogInterface.OnClickListener onOpenClick = new TokenDialogClickListener(this, 0);
                    DialogDismissListener onCancelClick = new DialogDismissListener(8);
                    showAccountDisabledDialog(this, getString(com.dalnetix.lily.live.R.string.enable_live_streaming), onOpenClick, onCancelClick);
                } else {
                    String readableMessage = message;
                    showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title), readableMessage);
                }
            } else {
                // A NullPointerException triggers a second attempt: the mode spinner is switched
                // to index 1, Event, and updateVideoDetails is called with the current title,
                // privacy, quality and latency.
                if (e instanceof NullPointerException) {
                    String youtubeTitle = nameEdit.getText().toString();
                    List<String> items = statusSpinner.getItems();
                    String youtubePrivacy = StringHelpers.getSpinnerSelectedText(statusSpinner, items);
                    List<String> items2 = qualitySpinner.getItems();
                    String videoQuality = StringHelpers.getSpinnerSelectedText(qualitySpinner, items2);

                    String youtubeLatency = preferences.getString("YOUTUBE_LATENCY", "low");

                    youtubeModeSpinner.setSelectedIndex(1);
                    AccountManager2 prefsRepo = this.prefsRepository;
                    YouTube youtube = this.youTube;
                    prefsRepo.getClass();
                    AccountManager2.updateVideoDetails(youtube, youtubeTitle, null, youtubePrivacy, videoQuality, youtubeLatency, this);
                } else {
                    if (e instanceof Exception) {
                        String exceptionMessage = e.getMessage();
                        if (exceptionMessage != null) {
                            // A message containing Exceeded shows the maintenance notice instead
                            // of the raw text; a null message falls back to e.toString().
                            if (exceptionMessage.contains("Exceeded")) {
                                showWarningDialog("", "The server is under maintenance .Please try again a few hours later");
                            } else {
                                showWarningDialog(
                                        getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title),
                                        exceptionMessage);
                            }
                        } else {
                            showWarningDialog(
                                    getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title),
                                    e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same order as onLoadFailed without the NullPointerException retry. Reading the
     * error details is wrapped in try blocks, so missing details fall back to a message instead of
     * throwing out of the handler.
     */
    @Override
    public final void onListError(Throwable exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
        progressBar.setVisibility(View.INVISIBLE);
        if (exception instanceof UserRecoverableAuthIOException) {
            startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 3);
            return;
        }
        if (exception instanceof GoogleJsonResponseException) {
            String errorReason1;
            try {
                // Any failure while reading the first reason, such as null details or an empty
                // error list, leaves errorReason1 null, so the else branch runs.
                errorReason1 = ((GoogleJsonResponseException) exception).getDetails().getErrors().get(0).getReason();
            } catch (Exception ignored) {
                errorReason1 = null;
            }

            try {
                if (errorReason1 != null && errorReason1.contains("liveStreamingNotEnabled")) {
                    this.setupLayout();

                    DialogInterface.OnClickListener onOpenClick = new TokenDialogClickListener(this, 1);
                    DialogDismissListener onCloseClick = new DialogDismissListener(9);
                    showAccountDisabledDialog(
                            this,
                            getString(com.dalnetix.lily.live.R.string.enable_live_streaming),
                            onOpenClick,
                            onCloseClick);
                } else {
                    String errorMessage = ((GoogleJsonResponseException) exception).getDetails().getErrors().get(0).getMessage();
                    showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title), errorMessage);
                }
            } catch (Exception innerException1) {
                // Reached when the message lookup throws as well; the dialog then shows that
                // exception's toString.
                showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title), innerException1.toString());
            }
        } else if (exception instanceof Exception) {
            if (exception.getMessage() != null) {
                if (exception.getMessage().contains("Exceeded")) {
                    showWarningDialog("", "The server is under maintenance .Please try again a few hours later");
                } else {
                    showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title), exception.getMessage());
                }
            } else {
                showWarningDialog(getResources().getString(com.dalnetix.lily.live.R.string.create_live_event_failed_title), exception.toString());
            }
        }
    }

    /**
     * Does nothing when a controller exists and is not streaming. When it is streaming, or when
     * streamController is null, YoutubeTokenTask 0 is posted to the main thread.
     */
    @Override
    public final void onListEmpty() {
        PlaybackState controller = this.streamController;
        if (controller != null && !controller.isStreaming()) {
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        YoutubeTokenTask hideLayoutTask = new YoutubeTokenTask(this, 0);
        mainHandler.post(hideLayoutTask);
    }
}
