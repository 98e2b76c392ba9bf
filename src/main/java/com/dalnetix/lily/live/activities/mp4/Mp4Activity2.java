/*
 * Base activity for streaming a local video file. The user picks a video through the system
 * picker; onActivityResult resolves the picked uri to a file system path in filePath and plays it
 * in a VideoView, while a PlaybackState controller tracks whether streaming is prepared. Player
 * and stream callbacks are handed to the UI thread through runOnUiThread as Mp4ActivityTask
 * actions chosen by an integer code. Starting requires a picked file and a controller that is not
 * yet prepared, and the seek bar can only move playback forward once prepared. onCreate must run
 * first because it binds every view and builds the shared dialogs and controller.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.ui.SpinnerAdapter;
import app.di.AppComponent2;
import provider.ComponentProvider2;
import app.live.dialog2.InputDialog;
import app.live.dialog2.ResultCallback;
import app.ads.tasks.DialogDismissListener;
import playback.PlaybackState;
import app.streaming.BroadcastRepository;
import app.streaming.AccountManager2;
import app.graphics.blend.ToastHelper;
import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public abstract class Mp4Activity2
        extends AppCompatActivity
        implements View.OnClickListener, player.PlayerListener, broadcast.StreamListener, broadcast.ActivityListener, SeekBar.OnSeekBarChangeListener, ResultCallback {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int FLAG_NONE;
    public Button replayButton;
    public ProgressBar progressBar;
    public ImageView avatarImage;
    public ImageView thumbnailImage;
    public ImageView qualityImage;
    public ImageView privacyStatusImage;
    public ImageView youtubeModeImage;
    public TextView displayNameText;
    public TextView processText;
    public TextView subtitleText;
    public TextView titleVideoText;
    public TextView statusText;
    public TextView thumbnailNameText;
    public EditText liveLinkEdit;
    public ImageButton transCircleButton;
    public ImageButton startButton;
    public ImageButton stopButton;
    public Button createButton;
    public Button shareLiveButton;
    public LinearLayout adsLayout;
    public LinearLayout extraLayout;
    public Chronometer timeChronometer;
    public FrameLayout autoReplayLayout;
    public FrameLayout selectFileLayout;
    public Handler handler;
    public RelativeLayout inputBarLayout;
    public AccountManager2 prefsRepository;
    public SharedPreferences preferences;
    public BroadcastRepository sessionStore;
    public androidx.appcompat.app.AlertDialog warningDialog;
    public PlaybackState streamController;
    public RecyclerView chatRecyclerView;
    public LinearLayout chatLayout;
    public EditText nameEdit;
    /**
     * File system path resolved in onActivityResult; it stays null until a video is picked or when
     * the uri cannot be resolved. Both start paths refuse to start while it is null, and onResume
     * rebuilds the video uri from it.
     */
    public String filePath;
    public EditText descriptionEdit;
    public FrameLayout showChatLayout;
    public MaterialSpinner statusSpinner;
    public MaterialSpinner qualitySpinner;
    public TextView messageCountText;
    public TextView fileNameText;
    public MaterialSpinner youtubeModeSpinner;
    public LinearLayout infoLayout;
    public FrameLayout shareFileStreamLayout;
    public LinearLayout shareLayout;
    public LinearLayout indicatorLayout;
    public LinearLayout inputDescriptionLayout;
    public androidx.appcompat.app.AlertDialog selectFileDialog;
    public RelativeLayout youtubeTypeLayout;
    public RelativeLayout youtubePrivacyLayout;
    public RelativeLayout coverLayout;
    public RelativeLayout videoInfoLayout;
    public ImageView showChatImage;
    public View progressView;
    public VideoView videoPlayer = null;
    /**
     * Set to null in onCreate; onPause and onResume touch it only when it is non-null.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Icon ids indexed by resolution, 0 for 480p and 1 for 720p; applyResolution and the quality
     * spinner adapter both rely on these two indexes.
     */
    public final List resolutionValues =
            Arrays.asList(R.drawable.ic_480p, R.drawable.ic_720p);
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    public boolean seeking = false;
    public boolean stopped = false;
    public boolean autoReplay = false;
    public SeekBar playerSeekBar;
    /**
     * Fades alpha from fully opaque to 0.1.
     */
    public final android.view.animation.AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.1f);
    /**
     * Reset to 0 each time the chat panel is opened.
     */
    public int messageCount = 0;
    public File videoFile = null;
    /**
     * Set by the replay button and cleared by onProgressChanged once progress reaches 10.
     */
    public boolean replaying = false;

    static {
        FLAG_NONE = 0;
    }

    @Override
    public void onStreamStopped() {
        // Posts action code 3 to the UI thread.
        runOnUiThread(new Mp4ActivityTask(this, 3));
    }

    public abstract void setupLayout();

    public void markStopped() {
        stopped = true;
    }

    public void onMessage(String message) {
    }

    /**
     * Reuses the single warningDialog built in onCreate, so it must not be called before that
     * dialog exists. It does nothing while the dialog is already showing, so the visible text is
     * not replaced, and nothing while the activity is finishing, so no window is opened for an
     * activity being torn down.
     */
    public final void showWarningDialog(String title, String message) {
        androidx.appcompat.app.AlertDialog alertDialog = warningDialog;
        if (!alertDialog.isShowing()) {
            if (!isFinishing()) {
                alertDialog.setTitle(title);
                // The message applies whether or not the dialog's view is built yet.
                alertDialog.setMessage(message);
                alertDialog.show();
            }
        }
    }

    /**
     * Starts only when the controller is not yet prepared and a file path exists. For example,
     * with filePath set and prepared false it posts action 1. In every other case, including an
     * already prepared controller, it shows the select-file toast instead.
     */
    public final void startStreaming() {
        if (!streamController.prepared) {
            if (filePath != null) {
                runOnUiThread(new Mp4ActivityTask(this, 1));
                return;
            }
        }
        ToastHelper.show(Mp4Activity2.this, getResources().getString(R.string.select_file_notify));
    }

    /**
     * super.onBackPressed is not called, so Back alone never closes the activity. The dialog
     * cannot be cancelled, so the user must answer it; the Yes answer goes to
     * Mp4DialogClickListener with code 1.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.back_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new Mp4DialogClickListener(this, 1))
                .setNegativeButton(getString(R.string.no), new DialogDismissListener(4));
        builder.create().show();
    }

    /**
     * Uses the same guard as startStreaming but posts action code 0; the passed url plays no part
     * in the decision.
     */
    public void onStartStream(String rtmpUrl) {
        if (!streamController.prepared) {
            if (filePath != null) {
                runOnUiThread(new Mp4ActivityTask(this, 0));
                return;
            }
        }
        ToastHelper.show(Mp4Activity2.this, getResources().getString(R.string.select_file_notify));
    }

    /**
     * Maps the stored SETTING_RESOLUTION string, which defaults to empty, onto the icon and
     * spinner index. "720p" selects index 1; "480p", an empty value or any other string select
     * index 0.
     */
    public void applyResolution() {
        String resolution = preferences.getString("SETTING_RESOLUTION", "");
        resolution.getClass();
        if (!resolution.equals("480p")) {
            if (resolution.equals("720p")) {
                qualityImage.setImageResource((Integer) resolutionValues.get(1));
                qualitySpinner.setSelectedIndex(1);
                return;
            } else {
                qualityImage.setImageResource((Integer) resolutionValues.get(0));
                qualitySpinner.setSelectedIndex(0);
                return;
            }
        }
        qualityImage.setImageResource((Integer) resolutionValues.get(0));
        qualitySpinner.setSelectedIndex(0);
    }

    /**
     * Runs action code 6 on a new background thread instead of the UI thread.
     */
    public final void prepareVideoInBackground() {
        new Thread(new Mp4ActivityTask(this, 6)).start();
    }

    @Override
    public void onClick(View view) {
        // Ids that have no case here leave the switch without any action in this method.
        switch (view.getId()) {
            case R.id.input_bar:
                // Shows a one-line text prompt; OK hands the field to DialogActionListener with
                // code 0, and Cancel only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(" ");
                EditText inputField = new EditText(this);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                inputField.setHint(getString(R.string.str_sent_message_hint));
                builder.setView(inputField);
                builder.setPositiveButton(getString(R.string.ok), new DialogActionListener(
                        0, this, inputField
                ));
                builder.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(
                        2
                ));
                builder.create().show();
                break;
            case R.id.layoutShowChat:
            case R.id.img_show_chat:
            case R.id.txt_chat:
            case R.id.txt_number_message_mp4:
                // The image's tag records the current state as a drawable id, and a missing tag
                // counts as 0. onCreate sets the tag to ic_chat_bubble_32dp, so the first click
                // opens chat, clears the unread counter and sets the tag to ic_chat_32dp. The next
                // click hides chat and brings the ad layout back.
                Integer resId = (Integer) showChatImage.getTag();
                if (resId == null) resId = 0;
                if (resId == R.drawable.ic_chat_32dp) {
                    showChatImage.setImageResource(R.drawable.ic_chat_bubble_32dp);
                    showChatImage.setTag(R.drawable.ic_chat_bubble_32dp);
                    chatLayout.setVisibility(View.INVISIBLE);
                    adsLayout.setVisibility(View.VISIBLE);
                } else {
                    showChatImage.setImageResource(R.drawable.ic_chat_bubble_32dp);
                    showChatImage.setTag(R.drawable.ic_chat_32dp);
                    chatLayout.setVisibility(View.VISIBLE);
                    adsLayout.setVisibility(View.GONE);
                    messageCountText.setVisibility(View.GONE);
                    messageCount = 0;
                }
                break;
            case R.id.imgSetting:
            case R.id.layoutSetting:
                // The server settings key depends on which concrete subclass hosts the view; any
                // other subclass opens nothing. The dialog gets a transparent window background
                // and reports back through this activity's ResultCallback.
                if (view.getContext() instanceof WowzaMp4Activity) {
                    InputDialog dialog = new InputDialog(this, "WOWZA_SERVER", null, preferences);
                    dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                    dialog.callback = this;
                    dialog.show();
                } else if (view.getContext() instanceof UStreamMp4Activity) {
                    InputDialog dialog = new InputDialog(this, "USTREAM_SERVER", null, preferences);
                    dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                    dialog.callback = this;
                    dialog.show();
                } else if (view.getContext() instanceof CustomRtmpMp4Activity) {
                    InputDialog dialog = new InputDialog(this, "CUSTOM_RTMP_SERVER", null, preferences);
                    dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                    dialog.callback = this;
                    dialog.show();
                }
                break;
            case R.id.btnStop:
                // Asks before ending the broadcast; Yes goes to Mp4DialogClickListener with code
                // 0.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Mp4Activity2.this);
                builder1.setMessage(getResources().getString(R.string.end_broadcast_dialog))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new Mp4DialogClickListener(Mp4Activity2.this, 0))
                        .setNegativeButton(getString(R.string.no), new DialogDismissListener(3));
                builder1.create().show();
                break;
            case R.id.btnCreate:
            case R.id.btnStart:
                // Only checks connectivity: offline shows a toast, online clears the stopped flag.
                if (!ToastHelper.isNetworkAvailable(this)) {
                    ToastHelper.show(Mp4Activity2.this, getResources().getString(R.string.check_network));
                } else {
                    stopped = false;
                }
                break;
            case R.id.btn_replay:
                // Rewinds the player to 0 and marks replaying, which holds until progress reaches
                // 10. It then prepares on a background thread and restarts the view; any exception
                // in these steps is ignored.
                if (streamController != null) {
                    try {
                        replaying = true;
                        mediaPlayer.seekTo(0);
                        prepareVideoInBackground();
                        videoPlayer.start();
                        break;
                    } catch (Exception e) {
                    }
                }
        }
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mp4);
        // Repositories and preferences come from the app component before any view is bound,
        // because applyResolution and the settings dialogs read them.
        AppComponent2 appComponent =
                (AppComponent2) ComponentProvider2.get(this);
        prefsRepository =
                appComponent.getAccountManager();
        preferences = appComponent.getSharedPreferences();
        Application application = appComponent.application.get();
        sessionStore = appComponent.getAuthService();

        ConsentInformation.getInstance(this).getConsentStatus();
        ConsentStatus personalized = ConsentStatus.PERSONALIZED;
        if (ConsentInformation.getInstance(this).getConsentStatus() != personalized) {
            ConsentInformation.getInstance(this).getConsentStatus();
            ConsentStatus unknown = ConsentStatus.UNKNOWN;
        }

        videoPlayer = (VideoView) findViewById(R.id.videoPlayer);
        youtubeTypeLayout = (RelativeLayout) findViewById(R.id.layoutYoutubeType);
        youtubePrivacyLayout = (RelativeLayout) findViewById(R.id.layoutYoutubePrivacy);
        inputBarLayout = (RelativeLayout) findViewById(R.id.input_bar);
        inputBarLayout.setOnClickListener(this);
        startButton = (ImageButton) findViewById(R.id.btnStart);
        startButton.setOnClickListener(this);
        stopButton = (ImageButton) findViewById(R.id.btnStop);
        stopButton.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btnContinue)).setOnClickListener(this);
        shareLiveButton = (Button) findViewById(R.id.btnShareLive);
        shareLiveButton.setOnClickListener(this);
        createButton = (Button) findViewById(R.id.btnCreate);
        createButton.setOnClickListener(this);
        transCircleButton = (ImageButton) findViewById(R.id.imgTransCircle);
        ((Button) findViewById(R.id.btnDone)).setOnClickListener(this);
        progressView = findViewById(R.id.progress_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ProgressBar rotateProgressBar = (ProgressBar) progressView.findViewById(R.id.rotateloading);
        processText = (TextView) progressView.findViewById(R.id.txtProcess);
        nameEdit = (EditText) findViewById(R.id.edtName);
        descriptionEdit = (EditText) findViewById(R.id.edtDescription);
        statusSpinner = (MaterialSpinner) findViewById(R.id.sp_status);
        MaterialSpinner resolutionSpinner = (MaterialSpinner) findViewById(R.id.sp_quality);
        qualitySpinner = resolutionSpinner;
        avatarImage = (ImageView) findViewById(R.id.imgAvatar);
        privacyStatusImage = (ImageView) findViewById(R.id.imgPrivacyStatus);
        youtubeModeImage = (ImageView) findViewById(R.id.imgStreamYoutubeMode);
        youtubeModeSpinner = (MaterialSpinner) findViewById(R.id.spStreamYoutubeMode);
        qualityImage = (ImageView) findViewById(R.id.imgQuality);
        displayNameText = (TextView) findViewById(R.id.txtDisplayName);
        liveLinkEdit = (EditText) findViewById(R.id.edtLiveLink);
        infoLayout = (LinearLayout) findViewById(R.id.layoutInfo);
        shareLayout = (LinearLayout) findViewById(R.id.layoutShare);
        inputDescriptionLayout = (LinearLayout) findViewById(R.id.layout_input_description);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        videoInfoLayout = (RelativeLayout) findViewById(R.id.layoutVideoInfo);
        ((LinearLayout) findViewById(R.id.layoutShareVideo)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.layoutOpenVideo)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.effectBar)).setOnClickListener(this);
        timeChronometer = (Chronometer) findViewById(R.id.chronometerTime);
        ImageView indicatorView = (ImageView) findViewById(R.id.indicator);
        ((ImageView) findViewById(R.id.imgSetting)).setOnClickListener(this);
        thumbnailImage = (ImageView) findViewById(R.id.imgThumbnailVideo);
        titleVideoText = (TextView) findViewById(R.id.txtTitleVideo);
        ((TextView) findViewById(R.id.txtShareLive)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_chat)).setOnClickListener(this);
        showChatLayout = (FrameLayout) findViewById(R.id.layoutShowChat);
        showChatLayout.setOnClickListener(this);
        showChatImage = (ImageView) findViewById(R.id.img_show_chat);
        showChatImage.setOnClickListener(this);
        // Seeds the chat toggle state that onClick reads from the tag.
        showChatImage.setTag(R.drawable.ic_chat_bubble_32dp);
        replayButton = (Button) findViewById(R.id.btn_replay);
        replayButton.setOnClickListener(this);
        coverLayout = (RelativeLayout) findViewById(R.id.layoutCover);
        thumbnailNameText = (TextView) findViewById(R.id.tvThumbnailName);
        int orientation = getResources().getConfiguration().orientation;
        // The share button is hidden in landscape and shown otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shareLiveButton.setVisibility(View.GONE);
        } else {
            shareLiveButton.setVisibility(View.VISIBLE);
        }
        shareFileStreamLayout = (FrameLayout) findViewById(R.id.layoutShareFileStream);
        shareFileStreamLayout.setOnClickListener(this);
        autoReplayLayout = (FrameLayout) findViewById(R.id.layout_auto_replay);
        selectFileLayout = (FrameLayout) findViewById(R.id.layout_select_file);
        ((CheckBox) findViewById(R.id.chk_auto_replay)).setOnCheckedChangeListener(new Mp4CheckedChangeListener(this));
        fileNameText = (TextView) findViewById(R.id.txtFileName);
        messageCountText = (TextView) findViewById(R.id.txt_number_message_mp4);
        chatRecyclerView = (RecyclerView) findViewById(R.id.chatRecycleview_mp4);
        chatLayout = (LinearLayout) findViewById(R.id.layoutChat);
        playerSeekBar = (SeekBar) findViewById(R.id.sb_player);
        playerSeekBar.setOnSeekBarChangeListener(this);
        // Pairs the resolution labels with the icons in resolutionValues, so spinner positions
        // match their indexes.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(
                this,
                Arrays.asList(getResources().getStringArray(R.array.resolution_array)),
                resolutionValues
        );
        resolutionSpinner.setAdapter(spinnerAdapter);
        resolutionSpinner.setOnItemSelectedListener(new Mp4ActivityCallbacks(this));
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogDismissListener(5));
        dialogBuilder.create();
        // warningDialog must exist before showWarningDialog runs below; its OK button goes to
        // Mp4DialogClickListener with code 4.
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder1.setCancelable(true);
        builder1.setPositiveButton(getString(R.string.ok), new Mp4DialogClickListener(this, 4));
        warningDialog = builder1.create();
        handler = new Handler();
        mediaPlayer = null;
        // Listener code 1 is used for the first load; onResume switches to code 0 when it reloads
        // the video.
        videoPlayer.setOnPreparedListener(new PlayerPreparedListener(this, 1));
        videoPlayer.setOnCompletionListener(new NoOpCompletionListener());
        // The activity serves all three listener roles of the controller, which onDestroy,
        // onPause, onResume and the seek handlers all read.
        streamController = new PlaybackState(this, this, this);
        adsLayout = (LinearLayout) findViewById(R.id.layout_ads_mrec_mp4);
        preferences.getBoolean("ADS_KEY", false);
        // The warning is shown on every creation, including after a rotation.
        showWarningDialog("Warning", getString(R.string.str_mp4_warning));
        coverLayout.setOnClickListener(new ThumbnailOrDismissClickListener(Mp4Activity2.this, 0));
        // Receives the result of the dialog tagged "AddThumbnailDialog".
        getSupportFragmentManager().setFragmentResultListener("AddThumbnailDialog", this, new Mp4ActivityCallbacks(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is released only when it reached the prepared state.
        if (streamController.prepared) {
            streamController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the controller is prepared and a media player exists.
        if (streamController.prepared) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress below 10 keeps replaying set; for example, after a replay from 0, progress 9
        // keeps it true and 10 clears it.
        if (progress >= 10) {
            replaying = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is handled here. A first result other than granted (0) closes the
        // activity, while an empty result array, as from a cancelled request, leaves it open.
        if (grantResults.length > 0) {
            if (grantResults[0] != 0) {
                finish();
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Asks again with code 3000 on every resume until storage read access is granted.
        if (ContextCompat.checkSelfPermission(Mp4Activity2.this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(Mp4Activity2.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3000);
        }
        applyResolution();
        // Reloads the video from filePath with listener code 0 only when the controller is
        // prepared, the seek bar has left 0 and a media player exists.
        if (streamController.prepared) {
            if (playerSeekBar.getProgress() != 0) {
                if (mediaPlayer != null) {
                    videoPlayer.setOnPreparedListener(new PlayerPreparedListener(Mp4Activity2.this, 0));
                    videoPlayer.setVideoURI(Uri.fromFile(new File(filePath)));
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only forward seeks are applied: with the position at 5000, a drag to 8000 seeks both
        // controller and player to 8000, while a drag to 3000 seeks nothing. Without preparation
        // the bar snaps back to 0.
        if (streamController.prepared) {
            if (seekBar.getProgress() > streamController.getCurrentPosition()) {
                streamController.seekTo(seekBar.getProgress());
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        } else {
            seekBar.setProgress(0);
        }
        seeking = false;
    }

    /** The file path (the _data column) a content provider gives for the uri; null when it has none. */
    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The cursor is closed by try-with-resources; only the first row is read, and
        // getColumnIndexOrThrow throws if the provider lacks the column.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        return null;
    }

    public void selectVideoFile(View view) {
        // Request code 1 is the one onActivityResult matches.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("video/*");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onVideoReady() {
        // The player starts directly on the calling thread, without waiting for the posted action
        // 2 to run.
        runOnUiThread(new Mp4ActivityTask(this, 2));
        videoPlayer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 is handled, and a picked uri whose content type is null
        // is only logged. The uri is set on the player before any path resolution, so playback
        // does not depend on the path.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                if (getContentResolver().getType(uri) != null) {
                    videoPlayer.setVideoURI(uri);
                    // Resolve a file system path for the picked content
                    String filePath = null;
                    if (DocumentsContract.isDocumentUri(Mp4Activity2.this, uri)) {
                        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                            // Document ids here take the form volume:path, so
                            // "primary:Movies/a.mp4" becomes the external storage directory plus
                            // "/Movies/a.mp4". Other volumes use the directory named by an
                            // environment variable.
                            String[] splitDocumentId = DocumentsContract.getDocumentId(uri).split(":");
                            if ("primary".equalsIgnoreCase(splitDocumentId[0])) {
                                filePath = Environment.getExternalStorageDirectory() + "/" + splitDocumentId[1];
                            } else {
                                filePath = System.getenv(Environment.isExternalStorageRemovable() ? "EXTERNAL_STORAGE" : "SECONDARY_STORAGE") + "/" + splitDocumentId[1];
                            }
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            // Numeric download document ids are looked up in the public downloads;
                            // any other id (such as a "raw:" path) on the picked uri itself.
                            if (TextUtils.isDigitsOnly(documentId)) {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                                filePath = dataColumn(Mp4Activity2.this, contentUri, null, null);
                            } else {
                                filePath = dataColumn(Mp4Activity2.this, uri, null, null);
                            }
                        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // Media document ids take the form type:id, so "video:42" looks up _id
                            // 42 in the video store. A type other than image, video or audio
                            // leaves the uri null.
                            String[] splitDocumentId2 = DocumentsContract.getDocumentId(uri).split(":");
                            String type = splitDocumentId2[0];
                            Uri mediaContentUri = null;
                            if ("image".equals(type)) {
                                mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            String whereClause = "_id=?";
                            filePath = dataColumn(Mp4Activity2.this, mediaContentUri, whereClause, new String[]{splitDocumentId2[1]});
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                        if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                            // For this photos authority, the last path segment is taken as the
                            // path.
                            filePath = uri.getLastPathSegment();
                        } else {
                            filePath = dataColumn(Mp4Activity2.this, uri, null, null);
                        }
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        filePath = uri.getPath();
                    }
                    // If no branch resolves a path, filePath becomes null and no name is shown,
                    // even though the video URI was already set on the player.
                    this.filePath = filePath;
                    // Only the last path component is shown, for example "a.mp4".
                    fileNameText.setText(filePath == null ? null : new File(filePath).getName());
                } else {
                    FirebaseCrashlytics.getInstance().log("The format of the selected MP4 file could not be determined.");
                }
            }
        }
        // The superclass receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addChatMessage(String msg) {
        // Posts the message to the UI thread as Mp4ChatTask with code 10.
        runOnUiThread(new Mp4ChatTask(10, Mp4Activity2.this, msg));
    }

    @Override
    public void onStreamEnded() {
        // Posts action code 5 to the UI thread.
        runOnUiThread(new Mp4ActivityTask(this, 5));
    }

    @Override
    public void onPrepared() {
        // Posts action code 4 to the UI thread.
        runOnUiThread(new Mp4ActivityTask(this, 4));
    }
}
