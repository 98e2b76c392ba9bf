package com.dalnetix.lily.live.services;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.accounts.ui.ScreenMenuAdapter;
import app.di.StreamStartingEvent;
import app.live.dialog2.FbPageSelectDialog;
import app.live.ui.PageAccountCallback;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.model.PageFbAccount;
import android.os.Build;
import android.os.Bundle;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.model.TwitchAccount;
import com.jaredrummler.materialspinner.MaterialSpinner;
import overlay2.OverlayImageView;

/**
 * The screen live: the foreground service that the streaming screens start (with the "SERVER"
 * extra naming the destination, or RECORD_LOCAL for a recording) and bind to through
 * ScreenStreamBinder; the bound screen sets itself as screenActivity, and the overlay's steps reach its stream
 * through it as serviceCallback. The floating overlay service: its avatar window is AvatarLoadCallback's.
 */
public class ScreenStreamService extends FloatingOverlayService implements LiveChatListener, PageAccountCallback {

    /** True while the floating controls fade in or out (fadeViews). */
    public static boolean overlayAnimating;

    public WindowManager windowManager;
    /** The floating overlay currently added to the window manager, if any. */
    public View overlayView;
    /** The streaming screen bound to this service (set by app.connection.ScreenServiceConnection). */
    private Activity screenActivity;
    /** The bound screen as the overlay's pieces drive it (the same screen as screenActivity). */
    public ServiceCallback2 serviceCallback;
    /** The overlay's pause switch of the bound screen's capture (ScreenStreamClickListener kind 0). */
    public final ScreenStreamPlayer player = new ScreenStreamPlayer(this);
    /** The Twitch screen live's chat (ChatConnectRunnable kind 1 opens it, kind 0 leaves it). */
    public ChatService chatService;
    /** The signed-in Twitch account of the bound Twitch screen, whose chat is joined. */
    public SignedInAccount currentAccount;
    /** Chat messages said since the overlay's menu was last opened. */
    public int unreadCount;
    /** Destination from the start intent's "SERVER" extra: TWITCH_SERVER, RESTREAM_SERVER, RECORD_LOCAL, ... */
    public String serverType;
    /** The overlay's layout that the Twitch server picker is put in (the picker removes itself from it). */
    public ViewGroup overlayLayout;
    /** The overlay's label of the Twitch ingest server picked (activities.mp4.ServerSelectListener mode 1 sets it). */
    public TextView serverNameView;
    public SharedPreferences prefs;
    /** The set-up panel's icons that ScreenStreamSpinnerListener swaps (kinds 0, 1, 2). */
    public ImageView streamTypeIcon;
    public ImageView privacyIcon;
    public ImageView resolutionIcon;
    /**
     * The set-up panel (layout screen_stream_settings, in the overlay) that the menu's START shows for a platform
     * live; the pieces name it setupLayout (ScreenMenuClickListener) and searchPanel (ScreenStreamClickHandler).
     */
    public View settingsPanel;
    public View setupLayout;
    public View searchPanel;
    /** The set-up panel's rows and fields (ScreenMenuClickListener, ScreenStreamClickHandler mode 7). */
    public View titleLayout;
    public View gameLayout;
    public View descriptionLayout;
    public View goLiveButton;
    public EditText titleInput;
    public EditText descriptionInput;
    public TextView pageNameInput;
    public TextView thumbnailLabel;
    /** The stream type spinner (the broadcast's type) and the privacy spinner, as ScreenStreamClickHandler reads them. */
    public MaterialSpinner categorySpinner;
    public MaterialSpinner fbPageSpinner;
    /** The same settings as prefs, under the menu's name. */
    public SharedPreferences preferences;
    /** The intent the service was started with (its KEY_YOUTUBE_DATA, a YouTube event prepared by the screen). */
    public Intent startIntent;
    /** The YouTube event prepared by the screen (KEY_YOUTUBE_DATA), which the live-event dialog continues or ends. */
    public String eventJson;
    /** A live event still on the air, whose continue-or-end dialog the menu's START shows first. */
    public Object liveEvent;
    /** The destination, as DialogActionListener reads it (the same as serverType). */
    public String streamType;
    /** The floating button (its own window): a tap opens or closes the menu (ScreenOverlayTouchListener mode 1). */
    public ImageView floatingButton;
    public ImageView iconView;
    /** The overlay's window (overlayView) under the pieces' other name. */
    public View bubbleView;
    /** The overlay's menu panel; menuLayout and menuView are its other names. */
    public View panelView;
    public View menuLayout;
    public View menuView;
    public ScreenMenuAdapter menuAdapter;
    /** The live's timer label (its own window; ScreenOverlayTouchListener mode 2). */
    public Chronometer labelView;
    /** The overlay's state rows: loading, the video's content, an error, the banner (DialogActionListener). */
    public View loadingView;
    public View contentView;
    public View errorView;
    public View bannerView;
    public View inflatedView;
    public RelativeLayout adsContainer;
    /** A window waiting to be taken away (ScreenStreamClickHandler modes 2 and 3). */
    public View pendingView;
    /** The layout of the overlay's pickers added as windows (the Twitch server picker). */
    public WindowManager.LayoutParams overlayLayoutParams;
    public InputMethodManager inputMethodManager;
    /** The drag state of the floating windows (ScreenOverlayTouchListener). */
    public int downRawX;
    public int downRawY;
    public int lastRawX;
    public int lastRawY;
    public boolean moved;
    /** The bound screen's stream as the menu and dialogs drive it. */
    public final ScreenStreamController streamController = new ScreenStreamController(this);
    /**
     * The Facebook destinations: the user's own profile and the pages they manage (FacebookRequestCallback fills
     * them, ScreenStreamClickHandler mode 1 lists them).
     */
    public PageFbAccount ownAccount;
    public List pageAccounts;
    /** The set-up panel's Facebook rows that FacebookRequestCallback fills: the name, the page hint, the profile. */
    public TextView nameView;
    public TextView titleView;
    public TextView descriptionView;
    public View hintView;
    public View profileView;
    /** Whether a screen live is on the air, as FacebookRequestCallback reads it (nothing sets it yet). */
    public static boolean isLive;
    public FbPageSelectDialog pageSelectDialog;
    /** The Twitch account of the title's default (ScreenStreamClickHandler mode 7): the same as currentAccount. */
    public SignedInAccount userHolder;
    /** Whether the camera bubble is on (the menu's camera cell); it shows the avatar window. */
    public boolean cameraShown;
    /** The avatar window (AvatarLoadCallback kind 0) and button (its other kinds), while added. */
    public OverlayImageView overlayImageView;
    public ImageButton avatarButton;
    public static boolean avatarOverlayShown;
    public static boolean avatarButtonShown;

    /**
     * Fades the floating controls in or out over 300 ms; shown views end VISIBLE, hidden ones GONE.
     * Null entries are skipped.
     */
    public static void fadeViews(boolean visible, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            overlayAnimating = true;
            view.animate().cancel();
            if (visible) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(visible ? 1f : 0f).setDuration(300L).withEndAction(() -> {
                if (!visible) {
                    view.setVisibility(View.GONE);
                }
                view.setAlpha(1f);
                overlayAnimating = false;
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = overlayWindowManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = prefs;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /** Below Android 8 a window over other apps is TYPE_PHONE; from it on, TYPE_APPLICATION_OVERLAY. */
    public static boolean isBelowOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** The same test under ScreenStreamClickHandler's name: true where only TYPE_PHONE may be used. */
    public static boolean canUseOverlayType() {
        return isBelowOreo();
    }

    /** The same test under AvatarLoadCallback's name. */
    public static boolean isLegacyOverlay() {
        return isBelowOreo();
    }

    /** A message of the overlay: its title (may be null) and text, as a toast. */
    public void showMessage(String title, String message) {
        Toast.makeText(this, title == null || title.isEmpty() ? message : title + ": " + message, Toast.LENGTH_LONG).show();
    }

    /** The set-up panel's status (ScreenStreamClickHandler mode 7), shown as the overlay's messages are. */
    public void showStatus(String title, String message) {
        showMessage(title, message);
    }

    /**
     * The menu's camera cell: the camera bubble's state flips (ScreenMenuAdapter shows it). On, the bubble is the
     * avatar window: the signed-in account's photo, loaded by Glide into AvatarLoadCallback kind 0 (no photo or a
     * failed load shows its "No Avatar"); off, the window goes.
     */
    public void toggleCamera() {
        cameraShown = !cameraShown;
        if (cameraShown) {
            GoogleSignInAccount account = ((Application) getApplication()).getComponent().getAccountManager().getAccount();
            Glide.with(this).asBitmap().load(account == null ? null : account.getPhotoUrl()).into(new AvatarLoadCallback(this, 0));
        } else if (overlayImageView != null && overlayImageView.isAttachedToWindow()) {
            windowManager.removeView(overlayImageView);
            avatarOverlayShown = false;
        }
    }

    /** The menu's STOP: the bound screen's stream stops (the screens' hideControls). */
    public void stopStream() {
        serviceCallback.hideControls();
    }

    /** The menu's Exit: the bound screen finishes, the overlay goes and the service ends. */
    public void exitService() {
        if (serviceCallback != null) {
            serviceCallback.finishActivity();
        }
        removeOverlay();
        stopSelf();
    }

    /** A live event was ended (the live-event dialog's end): the set-up panel opens for a new one. */
    public void onEvent(StreamStartingEvent event) {
        liveEvent = null;
        setupLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.GONE);
    }

    /** Asks for a Facebook page's picture; its address becomes the page's (FacebookPictureCallback mode 0). */
    public static void requestPageAvatar(ScreenStreamService service, String pageId, int index) {
        Bundle parameters = new Bundle();
        parameters.putBoolean("redirect", false);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + pageId + "/picture", parameters, HttpMethod.GET,
                new FacebookPictureCallback(service, index, 0)).executeAsync();
    }

    /** A Facebook page picked in the page picker (ScreenStreamClickHandler mode 1) is the set-up panel's page. */
    @Override
    public void onPageAccountSelected(PageFbAccount pageFbAccount) {
        pageNameInput.setText(pageFbAccount.getName());
        prefs.edit().putString("FACEBOOK_NAME_SELECTED", pageFbAccount.getId()).apply();
    }

    /**
     * Binds the overlay's set-up panel (layout screen_stream_settings): stream type, privacy and resolution spinners
     * (ScreenStreamSpinnerListener), the title, description and page rows and the Go Live, picker and back buttons
     * (ScreenStreamClickHandler modes 7, 1 and 8).
     */
    void bindSettingsPanel(View panel) {
        streamTypeIcon = panel.findViewById(R.id.screen_stream_type_icon);
        privacyIcon = panel.findViewById(R.id.screen_privacy_icon);
        resolutionIcon = panel.findViewById(R.id.screen_resolution_icon);
        categorySpinner = panel.findViewById(R.id.screen_stream_type_spinner);
        fbPageSpinner = panel.findViewById(R.id.screen_privacy_spinner);
        bindSpinner(categorySpinner, 0, "Stream Now", "Event");
        if ("FACEBOOK_SERVER".equals(serverType)) {
            bindSpinner(fbPageSpinner, 1, "Public", "Only me", "Friends");
        } else {
            bindSpinner(fbPageSpinner, 1, "public", "private", "unlisted");
        }
        bindSpinner(panel.findViewById(R.id.screen_resolution_spinner), 2, "1080p", "720p", "480p", "360p", "240p");
        titleLayout = panel.findViewById(R.id.screen_setup_title_row);
        titleInput = panel.findViewById(R.id.screen_setup_title);
        gameLayout = panel.findViewById(R.id.screen_setup_game_row);
        descriptionLayout = panel.findViewById(R.id.screen_setup_description_row);
        descriptionInput = panel.findViewById(R.id.screen_setup_description);
        pageNameInput = panel.findViewById(R.id.screen_setup_page);
        nameView = pageNameInput;
        titleView = titleInput;
        descriptionView = descriptionInput;
        hintView = panel.findViewById(R.id.screen_setup_page_hint);
        profileView = panel.findViewById(R.id.screen_setup_profile);
        thumbnailLabel = panel.findViewById(R.id.screen_setup_thumbnail);
        goLiveButton = panel.findViewById(R.id.screen_setup_go_live);
        goLiveButton.setOnClickListener(new ScreenStreamClickHandler(this, 7));
        panel.findViewById(R.id.screen_setup_picker).setOnClickListener(new ScreenStreamClickHandler(this, 1));
        panel.findViewById(R.id.screen_setup_back).setOnClickListener(new ScreenStreamClickHandler(this, 8));
        serverNameView = panel.findViewById(R.id.screen_setup_server_name);
        settingsPanel = panel;
        setupLayout = panel;
        searchPanel = panel;
    }

    private void bindSpinner(MaterialSpinner spinner, int kind, String... items) {
        ScreenStreamSpinnerListener listener = new ScreenStreamSpinnerListener(this, kind);
        spinner.setItems(items);
        spinner.setOnItemSelectedListener((view, position, id, item) -> listener.onItemSelected(view, position));
    }

    public Activity getScreenActivity() {
        return screenActivity;
    }

    /**
     * The bound screen, set by app.connection.ScreenServiceConnection; its stream steps become serviceCallback, and
     * a Twitch screen's signed-in account has its chat joined (ChatConnectRunnable kind 1, off the main thread).
     */
    public void setScreenActivity(Activity activity) {
        screenActivity = activity;
        if (activity instanceof ServiceCallback2) {
            serviceCallback = (ServiceCallback2) activity;
        }
        if (activity instanceof TwicthScreenActivity && ((TwicthScreenActivity) activity).account != null) {
            currentAccount = new SignedInAccount(((TwicthScreenActivity) activity).account);
            userHolder = currentAccount;
            String localChat = prefs.getString(TwitchService.KEY_CHAT_SERVER, null);
            ChatService.localServer = localChat;
            new Thread(new ChatConnectRunnable(this, 1), "screen-chat").start();
        }
    }

    /** A chat message of the joined channel: counted as unread for the overlay's menu. */
    @Override
    public void onChatMessage(LiveChatModel message) {
        unreadCount++;
    }

    /**
     * Shows the overlay: the floating button (a tap opens the menu, ScreenOverlayTouchListener mode 1), the overlay
     * window with the pause and close buttons (ScreenStreamClickListener kinds 0 and 1), the protection and share
     * buttons (ScreenStreamClickHandler modes 4 and 5), the six-cell menu (ScreenMenuAdapter; its rows'
     * ScreenStreamItemClickListener) and the set-up panel, and the live's timer label (mode 2).
     */
    void showOverlay() {
        overlayLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        View overlay = View.inflate(this, R.layout.screen_stream_overlay, null);
        overlay.findViewById(R.id.screen_overlay_play).setOnClickListener(new ScreenStreamClickListener(this, 0));
        overlay.findViewById(R.id.screen_overlay_close).setOnClickListener(new ScreenStreamClickListener(this, 1));
        overlay.findViewById(R.id.screen_overlay_shield).setOnClickListener(new ScreenStreamClickHandler(this, 4));
        overlay.findViewById(R.id.screen_overlay_share).setOnClickListener(new ScreenStreamClickHandler(this, 5));
        panelView = overlay.findViewById(R.id.screen_menu_panel);
        menuLayout = panelView;
        menuView = panelView;
        menuAdapter = new ScreenMenuAdapter(this, serverType == null ? "" : serverType, this);
        GridView grid = overlay.findViewById(R.id.screen_menu_grid);
        grid.setAdapter(menuAdapter);
        grid.setOnItemClickListener(new ScreenStreamItemClickListener(this));
        loadingView = overlay.findViewById(R.id.screen_overlay_loading);
        contentView = overlay.findViewById(R.id.screen_overlay_content);
        errorView = overlay.findViewById(R.id.screen_overlay_error);
        bannerView = overlay.findViewById(R.id.screen_overlay_banner);
        bindSettingsPanel(overlay.findViewById(R.id.screen_setup_panel));
        overlay.setOnTouchListener(new ScreenOverlayTouchListener(this, 0));
        windowManager.addView(overlay, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
        overlayView = overlay;
        bubbleView = overlay;
        overlayLayout = (ViewGroup) overlay;
        if ("FACEBOOK_SERVER".equals(serverType) && AccessToken.getCurrentAccessToken() != null) {
            // The signed-in user, their picture and their pages fill the set-up panel (FacebookRequestCallback 1, 2, 0).
            new GraphRequest(AccessToken.getCurrentAccessToken(), "/me", null, HttpMethod.GET,
                    new FacebookRequestCallback(this, 1)).executeAsync();
        }

        labelView = new Chronometer(this);
        labelView.setBackgroundResource(R.drawable.screen_label_background);
        labelView.setOnTouchListener(new ScreenOverlayTouchListener(this, 2));
        windowManager.addView(labelView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));

        floatingButton = new ImageView(this);
        floatingButton.setImageResource(R.drawable.ic_videocam_32);
        floatingButton.setOnTouchListener(new ScreenOverlayTouchListener(this, 1));
        windowManager.addView(floatingButton, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        iconView = floatingButton;
    }

    /** Takes the overlay's windows away. */
    void removeOverlay() {
        for (View view : new View[]{overlayView, labelView, floatingButton, overlayImageView}) {
            if (view != null && view.isAttachedToWindow()) {
                windowManager.removeView(view);
            }
        }
    }

    /** Leaves the Twitch chat (ChatConnectRunnable kind 0) when one was opened. */
    @Override
    public void onDestroy() {
        if (chatService != null) {
            new ChatConnectRunnable(this, 0).run();
        }
        removeOverlay();
        super.onDestroy();
    }

    /** The signed-in account whose chat the screen live joins. */
    public static final class SignedInAccount {
        public final TwitchAccount user;
        /** The same account under ScreenStreamClickHandler's name. */
        public final TwitchAccount viewerUser;

        public SignedInAccount(TwitchAccount user) {
            this.user = user;
            this.viewerUser = user;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ScreenStreamBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("SERVER")) {
            serverType = intent.getStringExtra("SERVER");
            streamType = serverType;
        }
        if (intent != null) {
            startIntent = intent;
            eventJson = intent.getStringExtra("KEY_YOUTUBE_DATA");
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        if (overlayView == null) {
            showOverlay();
        }
        return START_NOT_STICKY;
    }
}
