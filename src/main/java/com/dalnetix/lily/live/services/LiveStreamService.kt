package com.dalnetix.lily.live.services

import analytics.Analytics
import app.reminders.ReminderScheduler
import app.streaming.SettingsStore
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView
import com.dalnetix.lily.live.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The foreground service that keeps a live of the screen going while the app is in the background.
 * The screen-capture screen starts the subclass of the chosen destination (YouTubeService,
 * TwitchService, ...) with the "SERVER" extra and the projection result
 * (EXTRA_MEDIA_PROJECTION_CODE / EXTRA_MEDIA_PROJECTION_DATA); setUpProjection turns that result
 * into a projection and starts capture and streaming.
 */
open class LiveStreamService : BaseServiceWrapper() {

    /** Destination from the start intent's "SERVER" extra: YOUTUBE_SERVER, TWITCH_SERVER, ... */
    var serverType: String? = null

    // Set by the injection base (ServiceComponentBase) of the services that have one.
    @JvmField
    var settings: SettingsStore? = null
    @JvmField
    var reminders: ReminderScheduler? = null

    var mediaProjectionCode: Int = -1
    var mediaProjectionData: Intent? = null
    var mediaProjection: MediaProjection? = null

    /** True from the start command until the service is destroyed. */
    var isRunning: Boolean = false

    /** True once the projection is captured. */
    private var capturing: Boolean = false

    /** True once streaming has started. */
    var isLive: Boolean = false

    /** elapsedRealtime at the start of streaming; 0 before. */
    var startedAt: Long = 0L

    /** The live's viewer count, as the destination last reported it. */
    @JvmField
    var viewerCount: Int = 0

    /** The most viewers seen at once during this live. */
    var peakViewers: Int = 0

    /** Takes a viewer count the destination reported (YouTubeIntResultHandler, FacebookCountLambda). */
    fun showViewerCount(count: Int) {
        viewerCount = count
        if (count > peakViewers) peakViewers = count
        // The bubble's viewer chip, beside the live timer.
        bubble?.findViewById<TextView>(R.id.tvViewerChip)?.text = count.toString()
    }

    /** Lower-case name of the destination, as the analytics events give it. */
    open val platform: String
        get() = "rtmp"

    fun isCapturing(): Boolean = capturing

    /** How long the live has been streaming, in ms; 0 before it starts. */
    val elapsedMs: Long
        get() = if (startedAt == 0L) 0L else SystemClock.elapsedRealtime() - startedAt

    override fun onCreate() {
        super.onCreate()
        instanceRef = WeakReference(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null && intent.hasExtra("SERVER")) {
            serverType = intent.getStringExtra("SERVER")
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        isRunning = true
        showMenu()
        lifecycleScope.launch { setUpProjection(intent, this@LiveStreamService) }
        return START_NOT_STICKY
    }

    /** The projection for the capture result, or null when the result does not grant one. */
    fun createMediaProjection(code: Int, data: Intent): MediaProjection? {
        val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjection = manager.getMediaProjection(code, data)
        return mediaProjection
    }

    fun startScreenCapture() {
        capturing = mediaProjection != null
    }

    fun startStreaming() {
        if (!capturing) return
        isLive = true
        startedAt = SystemClock.elapsedRealtime()
        refreshState()
    }

    /** Goes live over the capture (the RTMP stage 0, or a retry) and shows the new state. */
    open fun startConnection() {
        startStreaming()
        refreshState()
    }

    /** Ends the stream but keeps the capture, so that startConnection can go live again. */
    open fun stopConnection() {
        isLive = false
        startedAt = 0L
        refreshState()
    }

    /** Shows the live's state on the floating controls: the live indicator shows only while live. */
    open fun refreshState() {
        indicatorView?.visibility = if (isLive) View.VISIBLE else View.GONE
        menu?.onStateChanged(if (isLive) 3 else 0)
        bubble?.findViewById<Chronometer>(R.id.chronometer)?.let {
            if (isLive) {
                it.base = startedAt
                it.start()
            } else {
                it.stop()
            }
        }
    }

    /** The floating menu over other apps (the circular menu or the tab bar); null until shown. */
    var menu: DashOverlay? = null

    /** The floating bubble (floating_action_button) shown while the menu is closed; null until shown. */
    var bubble: View? = null

    /**
     * Shows the floating bubble at the screen's left edge, when the app may draw over others; it
     * moves with a drag, and a tap on it opens the floating menu (the circular menu or the tab bar)
     * in its place.
     */
    fun showMenu() {
        if (menu != null || !Settings.canDrawOverlays(this)) return
        val metrics = resources.displayMetrics
        // The settings' game menu type picks the menu as the recorder's menu styles do: 3 and 4
        // the folding tab bar, any other the circular menu.
        val menuType = settingsStore().gameMenuType
        val floating: DashOverlay = if (menuType == 3 || menuType == 4) {
            LiveServiceHost(this, overlayWindowManager(), metrics, this)
        } else {
            FloatingMenuController(this, overlayWindowManager(), 5, metrics, this)
        }
        floating.onConfigChanged(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType())
        floating.onStateChanged(if (isLive) 3 else 0)
        floating.onImeChanged(micMuted)
        menu = floating
        val view = LayoutInflater.from(this).inflate(R.layout.floating_action_button, null, false)
        view.setOnClickListener { openMenu() }
        view.setOnTouchListener(BubbleTouchListener(this, ViewConfiguration.get(this).scaledTouchSlop))
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            overlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.y = metrics.heightPixels / 3
        overlayWindowManager().addView(view, params)
        bubble = view
        // The bubble's live badge and timer are the live indicator.
        indicatorView = view.findViewById(R.id.groupLive)
        refreshState()
    }

    /** The bubble's tap: the bubble steps aside for the menu, opened where the bubble sits. */
    fun openMenu() {
        val view = bubble ?: return
        val params = view.layoutParams as WindowManager.LayoutParams
        view.visibility = View.GONE
        menu?.showDefault(params.x, params.y)
    }

    /** The menu has closed: the bubble comes back. */
    fun closeMenu() {
        bubble?.visibility = View.VISIBLE
    }

    /** The menu's record button (button5): goes live, or ends the live. */
    fun onButton2Click() {
        if (isLive) stopConnection() else startConnection()
    }

    /** The menu's chat and settings button (button4): the dashboard holds both. */
    fun onButton3Click() {
        overlay().show(null)
    }

    /** The menu's mic button (button3): mutes or unmutes the live's microphone. */
    fun onButton4Click() {
        micMuted = !micMuted
        menu?.onImeChanged(micMuted)
    }

    /** The menu's tools button (button2): opens the dashboard. */
    fun onButton5Click() {
        overlay().show(null)
    }

    override fun resetStream() = stopConnection()

    override fun startStream() = startConnection()

    /** Hides the floating controls, so a screen opened from the live is not covered by them. */
    fun hideOverlays() {
        // An open tab bar folds first (its closing brings the bubble back, hidden just below).
        (menu as? LiveServiceHost)?.let { LiveServiceHost.dismissMenu(it) }
        indicatorView?.visibility = View.GONE
        bubble?.visibility = View.GONE
        (menu as? FloatingMenuController)?.getBinding()?.root?.visibility = View.GONE
        dashboard?.hide(true)
    }

    /** Brings the floating controls hidden by hideOverlays back: the bubble, with the live's state. */
    fun showOverlays() {
        bubble?.visibility = View.VISIBLE
        refreshState()
    }

    /**
     * Opens the screen of an end-of-live action on a saved recording (edit, watch, shorts,
     * highlight) from the service, logged as the camera screen's LiveEndActionHandler logs it;
     * rank is the highlight's rank, 0 for the other actions.
     */
    fun launchEndLiveAction(rank: Int, action: String, intent: Intent) {
        Analytics.logEvent(this, "end_live_saved_action", "action" to action, "rank" to rank, "source" to "end_live_game")
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private var dashboard: DashWindowController? = null

    /** The live's floating windows as its menus see them (the tab bar dismisses the one that is up). */
    fun overlayState(): LiveStreamService = this

    /** The window up over the live's menu: the dashboard while it shows, else null. */
    val activeOverlay: DashWindowController?
        get() = dashboard?.takeIf { it.isShowing() }

    /** The live's dashboard window, made on first use. */
    fun overlay(): DashWindowController =
        dashboard ?: DashWindowController(this, overlayWindowManager(), overlayWindowType()).also { dashboard = it }

    override fun onDestroy() {
        dashboard?.hide(false)
        menu?.destroy()
        menu = null
        bubble?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
        bubble = null
        dashboard = null
        isRunning = false
        isLive = false
        capturing = false
        mediaProjection?.stop()
        mediaProjection = null
        if (instanceRef?.get() === this) {
            instanceRef = null
        }
        super.onDestroy()
    }

    companion object {
        /** The running live service, if any. */
        @JvmField
        var instanceRef: WeakReference<LiveStreamService>? = null
    }
}
