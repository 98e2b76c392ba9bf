/*
 * Provides the shared camera screen that the streaming activities extend. onCreate binds the
 * views, applies the saved orientation and can place an image overlay sprite on the camera view.
 * onResume chooses the audio source, starts the preview once camera permission is held and
 * prepares recording and the resolution picker. A single onClick switch handles mute, flash, chat,
 * toolbar, cover and effect actions, keeping small bits of UI state in view tags and rotation.
 * Session status callbacks are posted to the main thread, and onStop blocks on a static lock until
 * the static stop flag turns true.
 */
package com.dalnetix.lily.live.activities.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ImageActivity;
import com.dalnetix.lily.live.streams.api.devices.APPCameraView;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.streaming.AccountManager2;
import app.streaming.BroadcastRepository;
import app.live.callbacks.CameraDialogClickListener;
import app.live.callbacks.CameraVisibilityTask;
import app.accounts.ui.SpinnerAdapter;
import app.camera.AudioConfig;
import app.live.dialog.SwitchingListener;
import app.live.stream.PermissionChecker;
import app.ads.tasks.DialogDismissListener;
import broadcast.StreamConfig;
import di.AdUnits;
import app.di.AppComponent2;
import app.live.dialog2.CoverThumbnailDialogFragment;
import app.live.dialog2.TextEffectDialog;
import runnables.RunnableTask;
import gestures.AdResponseLogSupplier;
import geometry.Size2;
import helpers.ViewHelper;
import provider.ComponentProvider2;
import app.logging.LogUtil;
import overlay.AlertSprite;
import overlay.ChatMessage;
import overlay.TextSprite;
import app.prefs.BitrateLogger;
import app.media.mp4.RecordingFile;
import media.sample.CountdownTimer;
import app.livestream.frame.EncoderSurfaceRenderer;
import androidx.core.app.ActivityCompat;
import results.ThumbnailResultListener;
import runnables.MainThreadTask;
import com.dalnetix.lily.live.services.MediaScanCompletedListener;
import selection.CallbackAdapter;
import session.StreamSession;
import stream.PlaybackListener;
import stream.StreamStatus;
import app.graphics.blend.ToastHelper;
import app.ui6.StringHelpers;

/**
 * Subclasses supply the platform flags and refreshUi. They inherit the lifecycle, click and
 * permission handling, and receive session events through the PlaybackListener methods near the
 * end.
 */
public abstract class CameraActivity extends AppCompatActivity implements PlaybackListener, View.OnClickListener {
    /**
     * Static, so one flag is shared by every instance. onStop sets it to false before asking the
     * session to stop, then waits on lock until it reads true again. Whatever ends the wait must
     * set it to true and notify lock while holding that same monitor.
     */
    public static boolean isStopComplete = true;
    /**
     * Monitor used by onStop for the stop handshake. lock.wait() releases it while waiting, so
     * another thread can take it, set isStopComplete and call notify.
     */
    public static final Object lock = new Object();

    public LinearLayout chatLayout;
    public ChatMessage overlayManager;
    public RelativeLayout youtubeTypeLayout;
    public RecyclerView chatRecycler;
    public RelativeLayout privacyLayout;
    public RelativeLayout resolutionLayout;
    public ImageView flashlightButton;
    public View progressView;
    public ProgressBar progressBar;
    public ImageView avatarImage;
    public ImageView thumbnailImage;
    public LinearLayout adsContainerCamera;
    public ImageView qualityImage;
    public RelativeLayout coverLayout;
    public ImageView privacyStatusImage;
    public TextView thumbnailNameText;
    public ImageView youtubeModeImage;
    public ViewHelper viewHelper;
    public ImageView audioControlImage;
    // ad
    public RelativeLayout adsContainerVideoInfo;
    public ImageView chatImage;
    public ImageView toolBarToggle;
    public TextView displayNameText;
    public String storagePath;
    public TextView statusText;
    public TextView streamTitleText;
    public AlertSprite overlayImage;
    public TextView videoTitleText;
    public TextView subtitleText;
    /** The YouTube screens' view and dislike counts of the live video. */
    public TextView extraText;
    public TextView dislikeText;
    public TextView messageCountText;
    public TextView viewerCountText;
    public TextView titleText;
    public TextView liveText;
    public EditText liveLinkInput;
    public EditText messageInput;
    public ImageButton transCircleButton;
    public ImageButton startButton;
    public ImageButton stopButton;
    public ImageButton sendButton;
    public Button createButton;
    public Button shareLiveButton;
    public Chronometer timerChronometer;
    /**
     * Camera preview and sprite host. onDestroy sets it to null, so any code that runs after that
     * and uses it will throw.
     */
    public APPCameraView cameraView;
    public FrameLayout effectTextLayout;
    public AudioConfig audioController;
    public FrameLayout effectTimestampLayout;
    public StreamSession streamSession;
    public FrameLayout effectiveLayout;
    public StreamConfig streamConfig;
    public FrameLayout rotationLayout;
    /**
     * Created by setupRecording only when stream recording is enabled and storage permission is
     * granted; otherwise it is null. onStreamStatus reads its filePath to add the finished file to
     * the media index.
     */
    public RecordingFile recorder;
    /** The YouTube screens' bitrate monitor of the running stream. */
    public CountdownTimer mediaHelper;
    public FrameLayout effectDeleteLayout;
    public EditText nameInput;
    public FrameLayout audioControlLayout;
    public EditText descriptionInput;
    public FrameLayout flashControlLayout;
    public MaterialSpinner statusSpinner;
    public FrameLayout switchCameraLayout;
    public MaterialSpinner qualitySpinner;
    public FrameLayout chatButtonLayout;
    public MaterialSpinner youtubeModeSpinner;
    public FrameLayout effectImageLayout;
    public LinearLayout infoLayout;
    public LinearLayout shareLayout;
    public AccountManager2 streamController;
    public LinearLayout indicatorLayout;
    public SharedPreferences preferences;
    public LinearLayout videoInfoLayout;
    public AudioManager audioManager;
    public LinearLayout settingLayout;
    public BroadcastRepository effectHelper;
    public LinearLayout effectBar;
    public androidx.appcompat.app.AlertDialog alertDialog;
    public LinearLayout topNavigationBar;
    public LinearLayout detailsLayout;
    public LinearLayout viewerLayout;
    /**
     * Icon ids by index: 0 is 480p, 1 is 720p, 2 is 1080p and 3 is 360p. setupRecording looks
     * icons up by these positions, and 240p reuses index 3. Inserting or reordering an entry
     * shifts every lookup.
     */
    public final List resolutionIcons = Arrays.asList(R.drawable.ic_480p, R.drawable.ic_720p, R.drawable.ic_1080p, R.drawable.ic_360p);
    public boolean isStreaming = false;
    /**
     * Set by abortPendingStream and cancelPendingStream, and cleared again when the create or
     * start button is pressed.
     */
    public boolean isCancelled = false;
    public boolean isBluetoothScoOn = false;
    /**
     * Unread chat counter. Opening the chat panel resets it to 0.
     */
    public int chatUnreadCount = 0;
    /**
     * True while an image overlay from the launching intent is active. onResume reapplies a
     * pending text overlay only when this is true and pendingTextType is set. Deleting effects
     * sets it back to false.
     */
    public boolean isImageOverlay = false;
    /**
     * pendingTitle, pendingDescription, pendingLink and pendingTextType are passed positionally to
     * applyTextOverlay as text, colour name, position name and type. Whatever assigns them must
     * follow that order.
     */
    public String pendingTitle = null;
    public String pendingDescription = null;
    public String pendingLink = null;
    public String pendingTextType = null;
    /**
     * Cover image handed to the cover dialog as its argument. When it is null the dialog opens
     * with no arguments.
     */
    public File coverFile = null;
    /**
     * Fades a pressed button from full to 10% opacity. A single instance is shared by all buttons,
     * and onClick sets its duration to 250 ms.
     */
    public final AlphaAnimation clickAnimation = new AlphaAnimation(1.0f, 0.1f);
    /**
     * Distance between the first two pointers at the previous zoom step. onTouchEvent compares
     * each new distance against it to decide whether to zoom in or out.
     */
    public double lastPinchDistance = 0;
    public float pinchScale = 1.0f;

    /**
     * Returns the straight-line distance between pointers 0 and 1. For example, (10,10) and
     * (13,14) give sqrt(16+9) = 5. The event must carry at least two pointers, which onTouchEvent
     * checks before calling.
     */
    public static double pinchDistance(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return Math.sqrt(y * y + x * x);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // would return null.
        setContentView(R.layout.activity_camera);
        // Takes every injected service from the app component: the account manager, preferences,
        // audio manager and auth service. Later methods use these fields without null checks, so
        // this step must run first.
        AppComponent2 appComponent = (AppComponent2) ComponentProvider2.get(this);
        streamController = appComponent.getAccountManager();
        preferences = appComponent.getSharedPreferences();
        Application application = appComponent.application.get();
        audioManager = appComponent.getAudioManager();
        effectHelper = appComponent.getAuthService();
        // The orientation is saved by the rotation button. An empty or unknown value falls back to
        // landscape, the same as "SETTING_LANDSCAPE".
        String settingOrientation = preferences.getString("SETTING_ORIENTATION", "");
        switch (settingOrientation) {
            case "SETTING_LANDSCAPE":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "SETTING_PORTRAIT":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        ConsentInformation.getInstance(this).getConsentStatus();
        ConsentStatus status = ConsentStatus.UNKNOWN;
        preferences.getBoolean("ADS_KEY", false);

        ConstraintLayout constraintLayout = findViewById(R.id.root_camera_layout);
        coverLayout = findViewById(R.id.layoutCover);
        coverLayout.setOnClickListener(this);
        // ad
        adsContainerVideoInfo = findViewById(R.id.layout_ads_container_video_info);

        adsContainerCamera = findViewById(R.id.layout_ads_container_camera);
        youtubeTypeLayout = findViewById(R.id.layoutYoutubeType);
        privacyLayout = findViewById(R.id.layoutYoutubePrivacy);
        resolutionLayout = findViewById(R.id.layout_resolution);
        startButton = findViewById(R.id.btnStart);
        startButton.setOnClickListener(this);
        stopButton = findViewById(R.id.btnStop);
        stopButton.setOnClickListener(this);
        ImageButton continueButton = findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(this);

        shareLiveButton = findViewById(R.id.btnShareLive);
        shareLiveButton.setOnClickListener(this);
        createButton = findViewById(R.id.btnCreate);
        createButton.setOnClickListener(this);
        transCircleButton = findViewById(R.id.imgTransCircle);
        Button doneButton = findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);

        cameraView = findViewById(R.id.cameraView);

        progressView = findViewById(R.id.progress_view);
        progressBar = findViewById(R.id.progressBar);
        ProgressBar rotateLoading = progressView.findViewById(R.id.rotateloading);
        TextView textProgress = progressView.findViewById(R.id.txtProcess);

        nameInput = findViewById(R.id.edtName);
        descriptionInput = findViewById(R.id.edtDescription);
        statusSpinner = findViewById(R.id.sp_status);
        qualitySpinner = findViewById(R.id.sp_quality);

        avatarImage = findViewById(R.id.imgAvatar);
        thumbnailNameText = findViewById(R.id.tvThumbnailName);

        privacyStatusImage = findViewById(R.id.imgPrivacyStatus);
        youtubeModeImage = findViewById(R.id.imgStreamYoutubeMode);
        youtubeModeSpinner = findViewById(R.id.spStreamYoutubeMode);

        qualityImage = findViewById(R.id.imgQuality);
        displayNameText = findViewById(R.id.txtDisplayName);
        liveLinkInput = findViewById(R.id.edtLiveLink);
        infoLayout = findViewById(R.id.layoutInfo);
        shareLayout = findViewById(R.id.layoutShare);
        indicatorLayout = findViewById(R.id.layout_indicator);
        videoInfoLayout = findViewById(R.id.layoutVideoInfo);

        LinearLayout share = findViewById(R.id.layoutShareVideo);
        share.setOnClickListener(this);
        LinearLayout open = findViewById(R.id.layoutOpenVideo);
        open.setOnClickListener(this);

        settingLayout = findViewById(R.id.layoutSetting);
        effectBar = findViewById(R.id.effectBar);
        effectBar.setOnClickListener(this);
        effectTextLayout = findViewById(R.id.layout_effect_text);
        effectTextLayout.setOnClickListener(this);
        effectTimestampLayout = findViewById(R.id.layout_effect_timestamp);
        effectTimestampLayout.setOnClickListener(this);
        topNavigationBar = findViewById(R.id.topNavigationBar);
        topNavigationBar.setOnClickListener(this);

        effectDeleteLayout = findViewById(R.id.layout_effect_delete);
        effectDeleteLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        chatLayout = findViewById(R.id.chat_view_camera);
        rotationLayout = findViewById(R.id.layout_change_rotation);
        effectiveLayout = findViewById(R.id.layout_show_effective);
        audioControlLayout = findViewById(R.id.layout_audio_control);

        flashControlLayout = findViewById(R.id.layout_flash_control);
        switchCameraLayout = findViewById(R.id.layout_switch_camera);
        effectImageLayout = findViewById(R.id.layout_effect_image);
        effectImageLayout.setOnClickListener(this);

        chatButtonLayout = findViewById(R.id.img_chat_layout);
        detailsLayout = findViewById(R.id.layout_details);
        viewerLayout = findViewById(R.id.layoutViewer);
        timerChronometer = findViewById(R.id.chronometerTime);
        ImageView indicator = findViewById(R.id.indicator);

        ImageView switchCamera = findViewById(R.id.imgSwitchCamera);
        switchCamera.setOnClickListener(this);
        flashlightButton = findViewById(R.id.img_flashlight);
        flashlightButton.setTag(R.drawable.ic_flash_off);
        flashlightButton.setOnClickListener(this);
        audioControlImage = findViewById(R.id.imgAudioControl);
        audioControlImage.setOnClickListener(this);
        audioControlImage.setTag(R.drawable.ic_mic);

        chatImage = findViewById(R.id.img_chat);
        chatImage.setOnClickListener(this);
        chatImage.setTag(R.drawable.ic_chat_bubble);

        ImageView setting = findViewById(R.id.imgSetting);
        setting.setOnClickListener(this);
        ImageView details = findViewById(R.id.img_details);
        details.setOnClickListener(this);
        ImageView rotate = findViewById(R.id.img_change_rotation);
        rotate.setOnClickListener(this);
        messageCountText = findViewById(R.id.txt_number_message);

        thumbnailImage = findViewById(R.id.imgThumbnailVideo);

        ImageView effectImage = findViewById(R.id.img_effect);
        effectImage.setOnClickListener(this);

        videoTitleText = findViewById(R.id.txtTitleVideo);

        TextView shareLive = findViewById(R.id.txtShareLive);
        shareLive.setOnClickListener(this);

        viewerCountText = findViewById(R.id.txt_viewer_visible);
        titleText = findViewById(R.id.txtTitle);
        liveText = findViewById(R.id.txt_live_text);

        messageInput = findViewById(R.id.message_input);
        sendButton = findViewById(R.id.send_button);
        findViewById(R.id.layout_change_rotation).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Reads the orientation actually in effect now, which can still differ from the one just
        // requested. Landscape runs the ads check; portrait shows the share-live button instead.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.checkAdsSetting();
        } else {
            shareLiveButton.setVisibility(View.VISIBLE);
        }

        // set quality
        SpinnerAdapter spinnerAdapterQuality = new SpinnerAdapter(this, Arrays.asList(this.getResources().getStringArray(R.array.resolution_array)), resolutionIcons);
        qualitySpinner.setAdapter(spinnerAdapterQuality);
        qualitySpinner.setOnItemSelectedListener(new CallbackAdapter(this, 26));

        // init list recycleView
        chatRecycler = findViewById(R.id.chatRecycleview);

        toolBarToggle = findViewById(R.id.img_show_tool_bar);
        toolBarToggle.setOnClickListener(this);
        // Camera id 0 is chosen before the preview first starts in onResume.
        cameraView.setCameraId(0);


        // An overlay type extra puts the screen into image-overlay mode. The toolbar starts
        // collapsed behind a toggle, and its button groups get a half-transparent background so
        // they stay readable over the image.
        if (getIntent().getStringExtra("KEY_IMAGE_OVERLAY_TYPE") != null) {
            isImageOverlay = true;
            toolBarToggle.setVisibility(View.VISIBLE);
            hideToolBarViews();

            audioControlLayout.setBackgroundColor(getResources().getColor(R.color.trans50));
            flashControlLayout.setBackgroundColor(getResources().getColor(R.color.trans50));
            switchCameraLayout.setBackgroundColor(getResources().getColor(R.color.trans50));
            effectiveLayout.setBackgroundColor(getResources().getColor(R.color.trans50));
            rotationLayout.setBackgroundColor(getResources().getColor(R.color.trans50));
            chatButtonLayout.setBackgroundColor(getResources().getColor(R.color.trans50));

            // anchor codes: x -2 left, -1 center, -3 right; y -4 top, -1 center, -5 bottom
            switch (getIntent().getStringExtra("KEY_IMAGE_OVERLAY_TYPE")) {
                case "Gallery_Overlay": {
                    // The gallery case loads a full bitmap from the URI and hands it, with the
                    // URI, to setOverlayImage for scaling and placement. Any failure is only
                    // printed, and no overlay is added.
                    Uri uri = Uri.parse((getIntent().getStringExtra("KEY_IMAGE_OVERLAY_URI")));
                    Bitmap bmGallery = null;
                    try {
                        bmGallery = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        setOverlayImage(bmGallery, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "Avatar_Overlay": {
                    // The avatar arrives as encoded image bytes in the intent. decodeByteArray
                    // reads the whole array.
                    byte[] byteArray = getIntent().getByteArrayExtra("KEY_IMAGE_OVERLAY_BYTES");
                    Bitmap bmAvatar = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    overlayImage = new AlertSprite(bmAvatar);

                    // Maps the saved position name to anchor codes. An unknown name and
                    // "Top-Right" both give (-3, -4). The same table appears in the images case
                    // and in setOverlayImage, so all three must be changed together.
                    switch (preferences.getString("KEY_SETTING_CAMERA_IMAGE_POSITION", "Top-Right")) {
                        case "Top-Right":
                            overlayImage.setPosition(-3, -4);
                            break;
                        case "Top-Center":
                            overlayImage.setPosition(-1, -4);
                            break;
                        case "Top-Left":
                            overlayImage.setPosition(-2, -4);
                            break;
                        case "Center-Right":
                            overlayImage.setPosition(-3, -1);
                            break;
                        case "Center":
                            overlayImage.setPosition(-1, -1);
                            break;
                        case "Center-Left":
                            overlayImage.setPosition(-2, -1);
                            break;
                        case "Bottom-Right":
                            overlayImage.setPosition(-3, -5);
                            break;
                        case "Bottom-Center":
                            overlayImage.setPosition(-1, -5);
                            break;
                        case "Bottom-Left":
                            overlayImage.setPosition(-2, -5);
                            break;
                        default:
                            overlayImage.setPosition(-3, -4);
                            break;
                    }

                    // The avatar scale depends only on screen orientation: 0.25 in landscape and
                    // 0.2 in portrait, each with its own second argument. The image's own shape is
                    // ignored here.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        overlayImage.setScale(0.25F, -7);
                    } else {
                        overlayImage.setScale(0.2F, -6);
                    }
                    cameraView.addSprite(overlayImage);
                    break;
                }
                case "Images_Overlay": {
                    Intent intent = getIntent();
                    // The built-in image is given as a drawable resource id, and the default is 0
                    // when the extra is absent.
                    int drawableId = intent.getIntExtra("KEY_IMAGE_OVERLAY_DRAWABLE_ID", 0);
                    ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(this, new AdResponseLogSupplier(this, 2));
                    Bitmap bmImg = BitmapFactory.decodeResource(getResources(), drawableId);
                    overlayImage = new AlertSprite(bmImg);

                    switch (preferences.getString("KEY_SETTING_CAMERA_IMAGE_POSITION", "Top-Right")) {
                        case "Top-Right":
                            overlayImage.setPosition(-3, -4);
                            break;
                        case "Top-Center":
                            overlayImage.setPosition(-1, -4);
                            break;
                        case "Top-Left":
                            overlayImage.setPosition(-2, -4);
                            break;
                        case "Center-Right":
                            overlayImage.setPosition(-3, -1);
                            break;
                        case "Center":
                            overlayImage.setPosition(-1, -1);
                            break;
                        case "Center-Left":
                            overlayImage.setPosition(-2, -1);
                            break;
                        case "Bottom-Right":
                            overlayImage.setPosition(-3, -5);
                            break;
                        case "Bottom-Center":
                            overlayImage.setPosition(-1, -5);
                            break;
                        case "Bottom-Left":
                            overlayImage.setPosition(-2, -5);
                            break;
                        default:
                            overlayImage.setPosition(-3, -4);
                            break;
                    }


                    // The scale follows both screen orientation and image shape. For example, a
                    // 400x600 image (taller than wide) on a landscape screen gets 0.3 with -7,
                    // while a 600x400 image on a portrait screen gets 0.1 with -7.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (bmImg.getWidth() < bmImg.getHeight()) {
                            overlayImage.setScale(0.3F, -7);
                        } else {
                            overlayImage.setScale(0.2F, -6);
                        }
                    } else {
                        if (bmImg.getWidth() < bmImg.getHeight()) {
                            overlayImage.setScale(0.2F, -6);
                        } else {
                            overlayImage.setScale(0.1F, -7);
                        }
                    }
                    cameraView.addSprite(overlayImage);
                    break;
                }
                default:
                    break;
            }

        }
        // Results from the cover dialog are delivered under the same "AddThumbnailDialog" key that
        // onClick uses as the dialog tag. The listener is tied to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener("AddThumbnailDialog", this, new ThumbnailResultListener(this));

        new Handler();
        // Holds the mute state and audio source. onResume sets its audioSource and the mic button
        // toggles setMuted.
        audioController = new AudioConfig();

        androidx.appcompat.app.AlertDialog.Builder warningErrorDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        warningErrorDialogBuilder.setCancelable(true);
        String dismissString = this.getString(R.string.ok);
        warningErrorDialogBuilder.setPositiveButton(dismissString, new DialogDismissListener(28));
        warningErrorDialogBuilder.create();

        // This is the one non-cancelable dialog that showDialog and showUnavailableDialog reuse.
        // Its OK button runs CameraDialogClickListener with code 4.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(this.getString((R.string.ok)), new CameraDialogClickListener(this, 4));
        alertDialog = alertDialogBuilder.create();

        // chat
        ChatMessage manager = ChatMessage.instance;
        overlayManager = manager;
        manager.assets = getAssets();
    }


    /**
     * Places a user-picked bitmap as the overlay sprite. When a URI is given, the bitmap is first
     * rescaled through ToastHelper. If that throws IOException, the unscaled bitmap is used.
     */
    public final void setOverlayImage(Bitmap bitmap, Uri uri) {
        if (uri != null) {
            try {
                bitmap = ToastHelper.scaleBitmap(CameraActivity.this, bitmap, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each call replaces the overlayImage reference with a new sprite and adds it to the
        // camera view. An earlier sprite is not removed here.
        overlayImage = new AlertSprite(bitmap);
        switch (preferences.getString("KEY_SETTING_CAMERA_IMAGE_POSITION", "Top-Right")) {
            case "Top-Right":
                overlayImage.setPosition(-3, -4);
                break;
            case "Top-Center":
                overlayImage.setPosition(-1, -4);
                break;
            case "Top-Left":
                overlayImage.setPosition(-2, -4);
                break;
            case "Center-Right":
                overlayImage.setPosition(-3, -1);
                break;
            case "Center":
                overlayImage.setPosition(-1, -1);
                break;
            case "Center-Left":
                overlayImage.setPosition(-2, -1);
                break;
            case "Bottom-Right":
                overlayImage.setPosition(-3, -5);
                break;
            case "Bottom-Center":
                overlayImage.setPosition(-1, -5);
                break;
            case "Bottom-Left":
                overlayImage.setPosition(-2, -5);
                break;
            default:
                overlayImage.setPosition(-3, -4);
                break;
        }

        // Uses the same scale rule as the built-in images in onCreate. For example, a 1080x1920
        // photo on a portrait screen is taller than wide, so it gets 0.2 with -6.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (bitmap.getWidth() < bitmap.getHeight()) {
                overlayImage.setScale(0.3F, -7);
            } else {
                overlayImage.setScale(0.2F, -6);
            }
        } else {
            if (bitmap.getWidth() < bitmap.getHeight()) {
                overlayImage.setScale(0.2F, -6);
            } else {
                overlayImage.setScale(0.1F, -7);
            }
        }

        cameraView.addSprite(overlayImage);
    }

    /**
     * The four platform flags are passed as intent extras only when the multi-stream screen opens
     * the image picker.
     */
    public abstract Boolean isCustomRtmpEnabled();

    public abstract Boolean isFacebookEnabled();

    public abstract Boolean isTwitchEnabled();

    public abstract Boolean isYoutubeEnabled();

    public abstract void refreshUi();

    /**
     * Returns at once when ADS_KEY is true. Any exception is reported to Crashlytics instead of
     * propagating.
     */
    public final void checkAdsSetting() {
        try {
            boolean isRemoveAds = preferences.getBoolean("ADS_KEY", false);
            if (isRemoveAds) {
                return;
            }
            String[] adUnits = AdUnits.ids;
            int screenLayout = this.getResources().getConfiguration().screenLayout;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Clears the video-info ad container unless ADS_KEY is true.
     */
    public final void hideAds() {
        boolean isRemoveAds = preferences.getBoolean("ADS_KEY", false);
        if (!isRemoveAds) {
            adsContainerVideoInfo.removeAllViews();
            int orientation = this.getResources().getConfiguration().orientation;
            String[] adUnits = AdUnits.ids;
            int screenLayout = this.getResources().getConfiguration().screenLayout;
        }
    }

    /**
     * Rotation 0 is how the toggle marks the collapsed state, and the img_show_tool_bar branch of
     * onClick checks for it. Effect and rotation controls become INVISIBLE, keeping their space,
     * while create or start is shown. Otherwise they become GONE and free that space.
     */
    public final void hideToolBarViews() {
        toolBarToggle.setRotation(0F);
        audioControlLayout.setVisibility(View.INVISIBLE);
        flashControlLayout.setVisibility(View.INVISIBLE);
        switchCameraLayout.setVisibility(View.INVISIBLE);
        if (createButton.getVisibility() == View.VISIBLE || startButton.getVisibility() == View.VISIBLE) {
            effectiveLayout.setVisibility(View.INVISIBLE);
            rotationLayout.setVisibility(View.INVISIBLE);
        } else {
            effectiveLayout.setVisibility(View.GONE);
            rotationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the picked resolution's size and bitrate into streamConfig, which must already exist.
     * onClick creates it when create or start is pressed. For example, "480p" with QUALITY_STREAM
     * 1 gives 854x480 at 900.
     */
    public final void applyResolution() {
        List items = qualitySpinner.getItems();
        String resolution = StringHelpers.getSpinnerSelectedText(qualitySpinner, items);
        int quality = preferences.getInt("QUALITY_STREAM", 1);
        StreamConfig config = streamConfig;
        // size is the object held in config.videoSize, so setting its width and height changes the
        // config directly.
        Size2 size = config.videoSize;
        // bitrate depends on the chosen stream quality (0 high, 1 medium, 2 low)
        switch (resolution) {
            case "240p":
                size.width = 426;
                size.height = 240;
                if (quality == 0) {
                    config.videoBitrate = 700;
                } else if (quality == 1) {
                    config.videoBitrate = 300;
                } else if (quality == 2) {
                    config.videoBitrate = 150;
                }
                break;
            case "360p":
                size.width = 640;
                size.height = 360;
                if (quality == 0) {
                    config.videoBitrate = 1000;
                } else if (quality == 1) {
                    config.videoBitrate = 500;
                } else if (quality == 2) {
                    config.videoBitrate = 300;
                }
                break;
            case "480p":
                size.width = 854;
                size.height = 480;
                if (quality == 0) {
                    config.videoBitrate = 2000;
                } else if (quality == 1) {
                    config.videoBitrate = 900;
                } else if (quality == 2) {
                    config.videoBitrate = 500;
                }
                break;
            case "1080p":
                size.width = 1920;
                size.height = 1080;
                if (quality == 0) {
                    config.videoBitrate = 4000;
                } else if (quality == 1) {
                    config.videoBitrate = 3000;
                } else if (quality == 2) {
                    config.videoBitrate = 2000;
                }
                break;
            // "720p" and any unrecognised label both end up here, at 1280x720.
            default:
                size.width = 1280;
                size.height = 720;
                // A QUALITY_STREAM value outside 0 to 2 matches no branch, so videoBitrate keeps
                // whatever StreamConfig already held.
                if (quality == 0) {
                    config.videoBitrate = 2250;
                } else if (quality == 1) {
                    config.videoBitrate = 1500;
                } else if (quality == 2) {
                    config.videoBitrate = 1000;
                }
                break;
        }
        streamConfig.frameRate = 30;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a running session on the UI thread and waits for the stop to finish before
        // continuing. This blocks the thread until isStopComplete is true.
        if (streamSession != null && streamSession.getState().isRunning()) {
            synchronized (lock) {
                if (!streamSession.getState().isStopped()) {
                    isStopComplete = false;
                    streamSession.stop(new SwitchingListener(this, 13));
                    // The flag is re-checked after every wake-up, so a spurious wake-up or an
                    // interrupt does not end the wait early.
                    while (!isStopComplete) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
        // The shared chat overlay is cleared whether or not a session was running.
        ChatMessage.instance.clear();
    }

    @Override
    public void onClick(View v) {
        // The press animation is applied only to Button and ImageButton views. Clicks on
        // ImageViews and layouts are not animated.
        if (v instanceof ImageButton || v instanceof Button) {
            clickAnimation.setDuration(250);
            v.startAnimation(clickAnimation);
        }

        switch (v.getId()) {
            case R.id.btnCreate:
            case R.id.btnStart: {
                // Each press of create or start replaces streamConfig with a new object,
                // discarding earlier size and bitrate values until applyResolution runs again.
                streamConfig = new StreamConfig();
                isCancelled = false;
                Context context = v.getContext();

                // Without a network connection this only shows a warning, and local recording
                // skips the check. Nothing here stops the flow.
                if (!ToastHelper.isNetworkAvailable(this) && !(context instanceof RecordLocalActivity)) {
                    ToastHelper.show(this, this.getResources().getString(R.string.check_network));
                }
                break;
            }

            case R.id.btnStop: {
                Context context2 = v.getContext();

                AlertDialog.Builder alertDialogStop = new AlertDialog.Builder(this);

                alertDialogStop.setMessage(getResources().getString(R.string.end_broadcast_dialog));

                alertDialogStop.setCancelable(false);

                alertDialogStop.setPositiveButton(this.getString(R.string.yes), new CameraDialogClickListener(this, 1));

                alertDialogStop.setNegativeButton(this.getString(R.string.no), new DialogDismissListener(26));
                // Only the YouTube screen gets a third "pause" button, handled by
                // CameraDialogClickListener with code 2. "Yes" uses code 1.
                if (context2 instanceof YoutubeStreamActivity) {
                    alertDialogStop.setNeutralButton(this.getString(R.string.pause), new CameraDialogClickListener(this, 2));
                }

                alertDialogStop.create().show();

                break;
            }

            case R.id.imgAudioControl: {
                // The tag holds the drawable currently shown and acts as the mute state. A missing
                // tag counts as 0, which does not match ic_mic, so the click unmutes and restores
                // the mic icon.
                Integer audioControl = (Integer) this.audioControlImage.getTag();

                if ((audioControl == null ? 0 : audioControl) == R.drawable.ic_mic) {
                    audioControlImage.setImageResource(R.drawable.ic_mic_off);
                    audioControlImage.setTag(R.drawable.ic_mic_off);
                    audioController.setMuted(true);
                    break;
                } else {
                    audioControlImage.setImageResource(R.drawable.ic_mic);
                    audioControlImage.setTag(R.drawable.ic_mic);
                    audioController.setMuted(false);
                    break;
                }
            }

            case R.id.imgSwitchCamera:
                cameraView.switchCamera();
                break;

            case R.id.img_change_rotation:
            case R.id.layout_change_rotation:
                // Flips whichever orientation is in effect now and saves the new one under
                // SETTING_ORIENTATION. onCreate reads that key, so the choice survives a restart.
                int currentOrientation = this.getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    BitrateLogger.putString(this.preferences, "SETTING_ORIENTATION", "SETTING_PORTRAIT");
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    BitrateLogger.putString(this.preferences, "SETTING_ORIENTATION", "SETTING_LANDSCAPE");
                }
                break;

            case R.id.img_chat:
                try {
                    // The tag ic_chat means the panel is open. Opening it hides the unread badge
                    // and resets the counter to 0, while closing only hides the panel.
                    Integer chatState = (Integer) chatImage.getTag();
                    if ((chatState == null ? 0 : chatState) == R.drawable.ic_chat) {
                        chatImage.setImageResource(R.drawable.ic_chat_bubble);
                        chatImage.setTag(R.drawable.ic_chat_bubble);
                        chatLayout.setVisibility(View.GONE);
                    } else {
                        chatImage.setImageResource(R.drawable.ic_chat);
                        chatImage.setTag(R.drawable.ic_chat);
                        chatLayout.setVisibility(View.VISIBLE);
                        messageCountText.setVisibility(View.GONE);
                        chatUnreadCount = 0;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;

            case R.id.img_effect:
                this.effectBar.setVisibility(View.VISIBLE);
                this.topNavigationBar.setVisibility(View.GONE);
                break;

            case R.id.img_flashlight:
                try {
                    // The icon and tag change only after setFlash returns. If the camera lookup or
                    // setFlash throws, the catch keeps the previous icon, so the icon and the
                    // flash stay in step.
                    Integer flashlightState = (Integer) flashlightButton.getTag();
                    int flashlightResource = flashlightState == null ? 0 : flashlightState;
                    APPCameraView.Camera currentCamera = cameraView.getCamera();
                    if (flashlightResource == R.drawable.ic_flash_off) {
                        currentCamera.setFlash(true);
                        flashlightButton.setImageResource(R.drawable.ic_flash_on);
                        flashlightButton.setTag(R.drawable.ic_flash_on);
                    } else {
                        currentCamera.setFlash(false);
                        flashlightButton.setImageResource(R.drawable.ic_flash_off);
                        flashlightButton.setTag(R.drawable.ic_flash_off);
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.img_show_tool_bar:
                // Rotation 180 marks the expanded toolbar. Effect and rotation controls are shown
                // only while create or start is visible, matching hideToolBarViews.
                if (toolBarToggle.getRotation() == 0) {
                    toolBarToggle.setRotation(180f);
                    audioControlLayout.setVisibility(View.VISIBLE);
                    flashControlLayout.setVisibility(View.VISIBLE);
                    switchCameraLayout.setVisibility(View.VISIBLE);
                    if (createButton.getVisibility() == View.VISIBLE || startButton.getVisibility() == View.VISIBLE) {
                        effectiveLayout.setVisibility(View.VISIBLE);
                        rotationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideToolBarViews();
                }
                break;

            case R.id.layoutCover: {
                // A fresh dialog is built on every tap. When coverFile is set, it is passed as a
                // Serializable argument so the dialog can show the current cover.
                CoverThumbnailDialogFragment coverThumbnailDialog = new CoverThumbnailDialogFragment();
                File file = coverFile;
                if (file != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("COVER_FILE_EXTRAS", file);
                    coverThumbnailDialog.setArguments(bundle);
                }
                coverThumbnailDialog.show((this.getSupportFragmentManager()), "AddThumbnailDialog");
                break;
            }

            case R.id.layout_effect_delete:
                // Removes the text overlays and clears the flags onResume checks, so a removed
                // text overlay is not reapplied on return.
                ChatMessage.instance.clear();
                isImageOverlay = false;
                pendingTextType = null;
                break;

            case R.id.layout_effect_image: {
                Context context7 = v.getContext();
                // Opens the image picker tagged with the current screen's server name and finishes
                // this screen. The YouTube and YouTube-token screens break out without launching
                // anything. A screen matching none of the checks still launches, but without a
                // SERVER extra.
                Intent intent7 = new Intent(this, ImageActivity.class);
                if (context7 instanceof YoutubeStreamActivity) {
                    break;
                } else if (context7 instanceof TwitchStreamActivity) {
                    intent7.putExtra("SERVER", "TWITCH_SERVER");
                } else if (context7 instanceof RecordLocalActivity) {
                    intent7.putExtra("SERVER", "RECORD_LOCAL");
                } else if (context7 instanceof WowzaStreamActivity) {
                    intent7.putExtra("SERVER", "WOWZA_SERVER");
                } else if (context7 instanceof UStreamActivity) {
                    intent7.putExtra("SERVER", "USTREAM_SERVER");
                } else if (context7 instanceof CustomRtmpActivity) {
                    intent7.putExtra("SERVER", "CUSTOM_RTMP_SERVER");
                } else if (context7 instanceof RestreamActivity) {
                    intent7.putExtra("SERVER", "RESTREAM_SERVER");
                } else if (context7 instanceof FacebookCameraActivity) {
                    intent7.putExtra("SERVER", "FACEBOOK_SERVER");
                } else if (context7 instanceof MultiStreamActivity) {
                    intent7.putExtra("SERVER", "MULTI_SERVER");
                    intent7.putExtra("youtube_enabled", isYoutubeEnabled());
                    intent7.putExtra("facebook_enabled", isFacebookEnabled());
                    intent7.putExtra("twitch_enabled", isTwitchEnabled());
                    intent7.putExtra("custom_rtmp_enabled", isCustomRtmpEnabled());
                } else if (context7 instanceof YoutubeCameraTokenActivity) {
                    break;
                }
                this.startActivity(intent7);
                this.finish();
                break;
            }

            case R.id.layout_effect_text:
                // The same dialog class handles both effects, with the third argument "text" or
                // "timestamp" choosing the mode.
                TextEffectDialog textEffectDialog = new TextEffectDialog(this, this, "text");
                textEffectDialog.show();
                break;
            case R.id.layout_effect_timestamp:
                TextEffectDialog textEffectDialog1 = new TextEffectDialog(this, this, "timestamp");
                textEffectDialog1.show();
                break;

            default:
                break;
        }
    }

    /**
     * Reverses the img_effect action by hiding the effect bar and showing the top bar again.
     */
    public void onClickCloseEffect(View view) {
        this.effectBar.setVisibility(View.GONE);
        this.topNavigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the cancel flag and detaches the account manager's callback, so later callback calls do
     * not reach this screen. cancelPendingStream does exactly the same.
     */
    public void abortPendingStream() {
        isCancelled = true;
        streamController.callback = null;
    }

    public void cancelPendingStream() {
        isCancelled = true;
        streamController.callback = null;
    }

    /**
     * Reuses the single non-cancelable dialog built in onCreate. If it is already showing, a
     * second message is dropped.
     */
    public final void showDialog(String title, String message) {
        try {
            if (!alertDialog.isShowing() && !isFinishing()) {
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            // occur when finish activity before dialog display
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Unlike showDialog, this builds a new cancelable dialog on every call, so an earlier message
     * being on screen does not block this one. OK runs CameraDialogClickListener with code 0.
     */
    public final void showAlertDialog(String title, String message) {
        try {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setPositiveButton(getString(R.string.ok), new CameraDialogClickListener(this, 0));

            androidx.appcompat.app.AlertDialog alertDialog2 = alertDialogBuilder.create();
            if (!alertDialog2.isShowing() && !isFinishing()) {
                alertDialog2.setTitle(title);
                alertDialog2.setMessage(message);
                alertDialog2.show();
            }
        } catch (Exception e) {
            // occur when finish activity before dialog display
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reuses the shared dialog. The message view is looked up after show(), once the dialog
     * content exists, and then given LinkMovementMethod so links in the Spanned text respond to
     * taps.
     */
    public final void showUnavailableDialog(Spanned message) {
        try {
            if (!alertDialog.isShowing() && !isFinishing()) {
                alertDialog.setTitle("Live Streaming is unavailable");
                alertDialog.setMessage(message);
                alertDialog.show();
                ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (WindowManager.BadTokenException e) {
            // occur when finish activity before dialog display
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder alertDialogBack = new AlertDialog.Builder(this);
        alertDialogBack.setMessage(getResources().getString(R.string.back_dialog_message));
        alertDialogBack.setCancelable(false);
        alertDialogBack.setPositiveButton(this.getString(R.string.yes), new CameraDialogClickListener(this, 3));
        alertDialogBack.setNegativeButton(this.getString(R.string.no), new DialogDismissListener(27));
        alertDialogBack.create().show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Chooses the recording audio source. A stored QUALITY_AUDIO of 0 gives CAMCORDER, 1 gives
        // MIC and any other stored value gives VOICE_RECOGNITION. With no stored value (-1), the
        // voice-recognition switch decides, and it defaults to on.
        int audioQuality = preferences.getInt("QUALITY_AUDIO", -1);

        int audioQualityValue = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        if (audioQuality != -1) {
            // set audio quality
            int qualityPosition = preferences.getInt("QUALITY_AUDIO", -1);

            switch (qualityPosition) {
                case 0:
                    audioQualityValue = MediaRecorder.AudioSource.CAMCORDER;
                    break;
                case 1:
                    audioQualityValue = MediaRecorder.AudioSource.MIC;
                    break;
                default:
                    audioQualityValue = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    break;
            }
        } else {
            audioQualityValue = preferences.getBoolean("KEY_SETTING_ENABLE_VOICE_RECOGNITION", true) ? MediaRecorder.AudioSource.VOICE_RECOGNITION : MediaRecorder.AudioSource.MIC;
        }

        audioController.audioSource = audioQualityValue;

        // With the Bluetooth setting on and a headset profile connected, SCO audio is started.
        // When the setting is off, SCO is stopped only if this screen started it. If the setting
        // is on but no headset is connected, the flag keeps its previous value.
        if (preferences.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean isBTHeadsetConnected = (btAdapter != null) && (btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED);
            if (isBTHeadsetConnected) {
                isBluetoothScoOn = true;
                audioManager.startBluetoothSco();
            }
        } else if (isBluetoothScoOn) {
            audioManager.stopBluetoothSco();
            isBluetoothScoOn = false;
        }

        // While SCO is on, the source is forced to MIC, overriding the choice above.
        if (isBluetoothScoOn) {
            audioController.audioSource = MediaRecorder.AudioSource.MIC;
        }


        // The preview starts here only if permission is already granted. Otherwise request code
        // 1000 leads to onRequestPermissionsResult, which starts the preview or finishes the
        // screen.
        if (PermissionChecker.INSTANCE.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Start camera when permission granted
            cameraView.startPreview();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
        }

        // Request code 1001 is for the microphone. A denial finishes the screen in
        // onRequestPermissionsResult.
        if (PermissionChecker.INSTANCE.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        }

        // Runs on every resume, so changes made in settings to recording or resolution take effect
        // when the user returns.
        setupRecording();

        // Restores a text overlay chosen earlier, passing the pending fields positionally.
        if (isImageOverlay && pendingTextType != null) {
            applyTextOverlay(pendingTitle, pendingDescription, pendingLink, pendingTextType);
        }


    }

    @Override
    public void onPause() {
        // Stops the preview only if it is running. onResume starts it again.
        super.onPause();
        if (cameraView != null) {
            if (cameraView.isPreviewing()) {
                cameraView.stopPreview();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The steps run in order inside a single try: signal the renderer (message 2), release the
        // camera, drop the view reference, unlink the view tree and stop SCO. If any step throws,
        // the rest are skipped and the exception goes to Crashlytics.
        super.onDestroy();
        try {
            EncoderSurfaceRenderer renderer = cameraView.renderer;
            if (renderer.handler != null) {
                Handler handler = renderer.handler;
                handler.sendMessage(handler.obtainMessage(2));
            }
            cameraView.getCamera().release();
            cameraView = null;

            releaseViewTree(findViewById(R.id.root_camera_layout));

            if (isBluetoothScoOn) {
                audioManager.stopBluetoothSco();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Walks the tree depth-first, clearing each background drawable's callback and removing
     * children. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException. Children of an AdapterView are therefore left attached.
     */
    public static void releaseViewTree(View view) {
        Drawable viewBackground = view.getBackground();
        if (viewBackground != null) {
            viewBackground.setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                releaseViewTree(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {

            // Implements pinch zoom on the hardware camera. Each move event with two or more
            // pointers changes zoom by exactly one step, whatever the size of the finger movement,
            // and zoom is kept between 0 and getMaxZoom().
            if (cameraView.isPreviewing()) {
                Camera.Parameters params = cameraView.getCamera().hardwareCamera.getParameters();

                int action = event.getActionMasked();
                if (event.getPointerCount() > 1) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        // second finger down: remember the starting distance
                        lastPinchDistance = pinchDistance(event);
                    } else if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
                        int maxZoom = params.getMaxZoom();
                        int zoom = params.getZoom();

                        double newPinchDistance = pinchDistance(event);
                        // For example, at zoom 10 of 30, fingers moving from 200 px to 220 px
                        // apart raise the zoom to 11. A move back to 210 px lowers it to 10. An
                        // unchanged distance leaves the zoom as it is.
                        if (newPinchDistance > lastPinchDistance) {
                            // Phong to anh
                            if (zoom < maxZoom)
                                zoom++;
                        } else if (newPinchDistance < lastPinchDistance) {
                            // Thu nho anh
                            if (zoom > 0)
                                zoom--;
                        }
                        // Each step compares against the previous move event, not the distance
                        // when the gesture began.
                        lastPinchDistance = newPinchDistance;

                        params.setZoom(zoom);
                        cameraView.getCamera().hardwareCamera.setParameters(params);
                    }
                }
            }
            // The event is consumed whether or not zoom applied. Exceptions, for example when no
            // camera is present, are reported and the method still returns true.
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    @Override
    public void onStreamError(StreamStatus streamStatus) {
        Log.e("onWZError", streamStatus.toString());
        FirebaseCrashlytics.getInstance().log("Out :" + streamStatus.getError().message);
        FirebaseCrashlytics.getInstance().recordException(new Exception(streamStatus.getError().message));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RunnableTask(23, this, streamStatus));
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        // Only codes 0, 3 and 4 are handled and other codes are ignored. Code 0 clears isStreaming
        // and code 3 sets it. UI work is posted to the main looper.
        switch (streamStatus.getCode()) {
            case 0:
                isStreaming = false;
                try {
                    // When recording is on, the finished file is added to the media index. If
                    // recorder is null, the exception goes to Crashlytics and the visibility
                    // update below still runs.
                    if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(this,
                                new String[]{recorder.filePath}, null,
                                new MediaScanCompletedListener(9));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                new Handler(Looper.getMainLooper()).post(new CameraVisibilityTask(this, 1));
                break;
            case 3:
                isStreaming = true;
                new Handler(Looper.getMainLooper()).post(new CameraVisibilityTask(this, 0));
                break;
            case 4:
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.post(new MainThreadTask(5));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Replaces any text overlay with one new sprite. textColor picks RGB components, for example
     * "Yellow" gives (1, 1, 0), and textPosition picks the anchor. The size comes from
     * KEY_SETTING_CAMERA_TEXT_SIZE, defaulting to 60.
     */
    public final void applyTextOverlay(String text, String textColor, String textPosition, String textType) {
        overlayManager.clear();
        int textSize = preferences.getInt("KEY_SETTING_CAMERA_TEXT_SIZE", 60);
        boolean isTimeStampOverLay = textType.equals("timestamp");

        UUID uuid = null;
        // Timestamp mode is set on the shared manager before createText, and the given text is
        // replaced with a fixed string.
        if (isTimeStampOverLay) {
            overlayManager.timestampMode = true;
            uuid = overlayManager.createText(textSize);
            text = "timesttamp";
        } else {
            overlayManager.timestampMode = false;
            uuid = overlayManager.createText(textSize);
        }

        TextSprite textSprite = null;
        switch (textColor) {
            case "White":
                textSprite = overlayManager.addText(uuid, text, 0.99F, 0.99F, 1F);
                break;
            case "Magenta":
                textSprite = overlayManager.addText(uuid, text, 1.0F, 0.0F, 1F);
                break;
            case "Red":
                textSprite = overlayManager.addText(uuid, text, 1.0F, 0.0F, 0.0F);
                break;
            case "Blue":
                textSprite = overlayManager.addText(uuid, text, 0.0F, 0.0F, 1.0f);
                break;
            case "Green":
                textSprite = overlayManager.addText(uuid, text, 0.0F, 1.0F, 0.0F);
                break;
            case "Yellow":
                textSprite = overlayManager.addText(uuid, text, 1.0F, 1.0F, 0.0F);
                break;
            case "Cyan":
                textSprite = overlayManager.addText(uuid, text, 0.0F, 1.0F, 1F);
                break;
            default:
                break;
        }

        LogUtil.logValue("text over lay position ==" + textPosition);
        // "Top-Right" sets only the horizontal anchor to -3, so the vertical anchor is not changed
        // here. Any other name besides the three listed gets bottom-left (-2, -5).
        switch (textPosition) {
            case "Top-Left":
                textSprite.setPosition(-2, -4);
                break;
            case "Top-Right":
                textSprite.horizontalPosition = -3;
                break;
            case "Bottom-Left":
                textSprite.setPosition(-2, -5);
                break;
            default:
                textSprite.setPosition(-2, -5);
                break;
        }
    }

    public void setupRecording() {
        LogUtil.logValue("value record stream == " + preferences.getBoolean("SETTING_RECORD_STREAM", false));
        // Recording needs both the setting and storage permission. If either is missing, recorder
        // is cleared and the setting is saved as false, so lacking permission turns the option
        // off.
        if (preferences.getBoolean("SETTING_RECORD_STREAM", false) && PermissionChecker.INSTANCE.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // On Android 11 and later, the public Movies directory is always used and the saved
            // STORAGE_PATH is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
            } else {
                storagePath = preferences.getString("STORAGE_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
            }

            File destinationFileDir = new File(storagePath);
            if (!destinationFileDir.exists() && !destinationFileDir.mkdirs()) {
                android.support.v4.media.session.b_2.P("hello");
            }

            if (storagePath != null) {
                recorder = new RecordingFile();
            }
        } else {
            recorder = null;
            StringHelpers.storeBooleanAsync(preferences, "SETTING_RECORD_STREAM", false);

        }
        // Syncs the quality icon and spinner with the saved resolution. Spinner indexes run 1080p
        // 0, 720p 1, 480p 2, 360p 3 and 240p 4. An empty or unknown value selects 720p, matching
        // the default in applyResolution.
        String resolution = preferences.getString("SETTING_RESOLUTION", "");
        switch (resolution) {
            case "240p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(3));
                qualitySpinner.setSelectedIndex(4);
                break;
            case "480p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(0));
                qualitySpinner.setSelectedIndex(2);
                break;
            case "360p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(3));
                qualitySpinner.setSelectedIndex(3);
                break;
            case "720p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(1));
                qualitySpinner.setSelectedIndex(1);
                break;
            case "1080p":
                qualityImage.setImageResource((Integer) resolutionIcons.get(2));
                qualitySpinner.setSelectedIndex(0);
                break;
            default:
                qualityImage.setImageResource((Integer) resolutionIcons.get(1));
                qualitySpinner.setSelectedIndex(1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 is the camera request: a grant starts the preview, and a denial or an empty
        // result finishes. Code 1001 is the microphone request, which finishes only on an explicit
        // denial. Any other code is ignored.
        if (requestCode != 1000) {
            if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraView.startPreview();
            return;
        }
        finish();
    }
}
