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
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.model.TwitchAccount;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The screen live: the foreground service that the streaming screens start (with the "SERVER"
 * extra naming the destination, or RECORD_LOCAL for a recording) and bind to through
 * ScreenStreamBinder; the bound screen sets itself as screenActivity, and the overlay's steps reach its stream
 * through it as serviceCallback.
 */
public class ScreenStreamService extends BaseServiceWrapper implements LiveChatListener {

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
    /** The set-up panel (layout screen_stream_settings) shown for a platform live. */
    public View settingsPanel;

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
    }

    /** Shows the platform live's set-up panel: stream type, privacy and resolution spinners. */
    void showSettingsPanel() {
        View panel = View.inflate(this, R.layout.screen_stream_settings, null);
        streamTypeIcon = panel.findViewById(R.id.screen_stream_type_icon);
        privacyIcon = panel.findViewById(R.id.screen_privacy_icon);
        resolutionIcon = panel.findViewById(R.id.screen_resolution_icon);
        bindSpinner(panel.findViewById(R.id.screen_stream_type_spinner), 0, "Stream Now", "Event");
        if (serverType.equals("FACEBOOK_SERVER")) {
            bindSpinner(panel.findViewById(R.id.screen_privacy_spinner), 1, "Public", "Only me", "Friends");
        } else {
            bindSpinner(panel.findViewById(R.id.screen_privacy_spinner), 1, "public", "private", "unlisted");
        }
        bindSpinner(panel.findViewById(R.id.screen_resolution_spinner), 2, "1080p", "720p", "480p", "360p", "240p");
        windowManager.addView(panel, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
        settingsPanel = panel;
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

    /** Shows the overlay's controls: its pause and close buttons (ScreenStreamClickListener kinds 0 and 1). */
    void showOverlay() {
        View overlay = View.inflate(this, R.layout.screen_stream_overlay, null);
        overlay.findViewById(R.id.screen_overlay_play).setOnClickListener(new ScreenStreamClickListener(this, 0));
        overlay.findViewById(R.id.screen_overlay_close).setOnClickListener(new ScreenStreamClickListener(this, 1));
        windowManager.addView(overlay, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        overlayView = overlay;
    }

    /** Leaves the Twitch chat (ChatConnectRunnable kind 0) when one was opened. */
    @Override
    public void onDestroy() {
        if (chatService != null) {
            new ChatConnectRunnable(this, 0).run();
        }
        super.onDestroy();
    }

    /** The signed-in account whose chat the screen live joins. */
    public static final class SignedInAccount {
        public final TwitchAccount user;

        public SignedInAccount(TwitchAccount user) {
            this.user = user;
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
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        if (overlayView == null) {
            showOverlay();
        }
        if (settingsPanel == null && serverType != null && (serverType.equals("YOUTUBE_SERVER")
                || serverType.equals("FACEBOOK_SERVER") || serverType.equals("TWITCH_SERVER"))) {
            showSettingsPanel();
        }
        return START_NOT_STICKY;
    }
}
