package com.dalnetix.lily.live.services

import app.livestream.callbacks.MultiTypeCallback
import app.bubble.overlay.PresetStore
import app.garvavex.PrefsReader
import analytics.Analytics
import app.reminders.ReminderScheduler
import app.streaming.SettingsStore
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.util.Size
import app.binding.ChatLayoutBinding
import app.binding.ClickTarget
import app.binding.EndStreamBinding
import app.accounts.ui.ChatMessageAdapter
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import android.text.format.DateUtils
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.activities.screens.DrawConfigActivity
import androidx.viewbinding.ViewBinding
import app.bitrate.BroadcastStats
import app.camera.CameraController
import app.dashboard.ChatMode
import app.dashboard.DashboardPanel
import app.dashboard.FloatingWindow
import app.dashboard.HealthStatus
import app.bubble.overlay.ChoiceClickListener
import app.bubble.overlay.ThermalStatusListener
import app.camera.MediaProjectionSource
import app.live.dialog2.LiveActionDispatcher
import monitor.KickRepository
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Build
import android.content.IntentFilter
import android.os.PowerManager
import app.garvavex.LookStore
import app.live.overlay.AccountInfo
import app.live.overlay.LiveSceneController
import app.live.overlay.OverlayController
import broadcast.StreamConfig
import app.scene.ChatEvent
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import overlay.ChatPanelFactory
import androidx.lifecycle.lifecycleScope
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import app.binding.FloatingButtonBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import app.discover.expiry.DiscoverSync
import app.live.summary.EndSummaryData
import app.live.summary.SummaryCounts
import endscreen.EndScreenRenderer
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import app.binding.LiveQualityNudgeBinding
import app.live.jobs.QualityMode
import app.live.jobs.QualityMonitor
import app.live.jobs.QualityPlanner
import app.logging.AppLogger
import kotlinx.coroutines.delay
import app.error.StreamError
import app.stream.OverlayTrack
import broadcast.StatusCallback
import geometry.Size2
import session.StreamSession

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
        chatWindowBinding?.txtCountViewerChat?.text = count.toString()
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
        // The system's stop of the capture and the captured app's hiding reach the service here.
        mediaProjection?.registerCallback(MediaProjectionCallback(this, 0), android.os.Handler(mainLooper))
        return mediaProjection
    }

    // What the projection's callback (MediaProjectionCallback, kind 0) resets or reads.

    /** The capture's running recording session, if any; the system's stop of the capture drops it. */
    @JvmField
    var activeSession: Any? = null

    /** The file the running recording writes to, if any; the system's stop of the capture drops it. */
    @JvmField
    var pendingUri: android.net.Uri? = null

    /** Failed connection attempts in a row; the system's stop of the capture starts the count anew. */
    @JvmField
    var errorCount: Int = 0

    /** Whether the app was background-restricted when the system stopped the capture. */
    @JvmField
    var backgroundRestricted: Boolean = false

    /**
     * The scene switch for the captured app's hiding: while the live is on the air, the break screen
     * covers a hidden capture and the user hears of it and of the capture's return.
     */
    @JvmField
    val onBackPressedCallback: Lazy<app.live.overlay.SceneSwitchController> = lazy {
        app.live.overlay.SceneSwitchController(
            ServiceLambdaProvider(this, 8),
            ServiceLambdaProvider(this, 9),
            RestreamCallbacks(this, 0),
            RestreamCallbacks(this, 1),
        )
    }

    fun startScreenCapture() {
        capturing = mediaProjection != null
        // The game live's scene over the capture: the stage the overlay windows are composed into.
        val projection = mediaProjection ?: return
        if (stage == null) stage = sceneOver(projection)
    }

    /**
     * The game live's scene over a capture of [projection], in the orientation the set-up saved, for
     * the live's account: pro kits and frames only for paid users (ServiceLambdaProvider 29), the
     * break screen muting the game's sound (RestreamCallbacks 4).
     */
    private fun sceneOver(projection: MediaProjection): LiveSceneController {
        val look = LookStore(this).loadDefault()
        val landscape = look.landscape
        val user = currentUser
        val metrics = resources.displayMetrics
        val capture = MediaProjectionSource(projection, this, StreamConfig(), landscape, 0)
        projectionSource = capture
        // The compositor fills the picture as the look says, where the scene's overlays expect it.
        capture.renderer.compositorState.tracker = look.fill
        return LiveSceneController(
            this,
            MultiTypeCallback(capture),
            ServiceLambdaProvider(this, 29),
            landscape,
            AccountInfo(user?.userName ?: platform, user?.avatarUrl, platform, user?.profileUrl.orEmpty()),
            metrics.widthPixels,
            metrics.heightPixels,
            RestreamCallbacks(this, 4),
        ).also { it.launchSceneJob() }
    }

    /** The game live's scene over the capture (the overlays' stage), while the capture runs. */
    val sceneController: LiveSceneController?
        get() = stage as? LiveSceneController

    /** The capture the game live's scene composes over (the game bubble's frame reads attach to its compositor); null without one. */
    var projectionSource: MediaProjectionSource? = null

    /** Set while the game's sound is left out of the stream: the game live's break screen mutes it. */
    @Volatile
    var gameAudioMuted: Boolean = false

    /**
     * The device-health console while live: each heat change (ThermalStatusListener) and battery
     * change reads the device, and the health watch (LiveActionDispatcher kind 7 over
     * monitor.KickRepository) peeks a warning when it runs hot or its battery is low.
     */
    var healthConsole: ChoiceClickListener? = null
    private var thermalListener: ThermalStatusListener? = null
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            healthConsole?.refresh()
        }
    }

    private fun startHealthWatch() {
        if (healthConsole != null) return
        val watch = KickRepository(this) { message, _ -> sendMessage(message as String) }
        val console = ChoiceClickListener(this, LiveActionDispatcher(watch, 7))
        healthConsole = console
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val power = getSystemService(POWER_SERVICE) as PowerManager
            console.thermalStatus = power.currentThermalStatus
            thermalListener = ThermalStatusListener(console).also { power.addThermalStatusListener(it) }
        }
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun stopHealthWatch() {
        if (healthConsole == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thermalListener?.let { (getSystemService(POWER_SERVICE) as PowerManager).removeThermalStatusListener(it) }
        }
        thermalListener = null
        unregisterReceiver(batteryReceiver)
        healthConsole = null
    }

    open fun startStreaming() {
        if (!capturing) return
        isLive = true
        startedAt = SystemClock.elapsedRealtime()
        peakViewers = 0
        chatMessages.value = emptyList()
        liveSession = LiveScene().apply { isLive = true }
        startHealthWatch()
        startQualityMonitor()
        overlayController.sceneStart = startedAt
        bubbleOverlay.value.let {
            it.liveStartTime = startedAt
            // The banner's ticker runs once per live: a second start does not post it again.
            if (!it.active) {
                it.active = true
                it.mainHandler.post(it.taskRunner)
            }
        }
        refreshState()
        applyChatMode()
        // A listed discover channel shows live while the stream runs (DiscoverSync's heartbeat and expiry check).
        DiscoverSync.startPlatform(this, platform)
    }

    /**
     * The game live bubble's controller, as LazyScreenFactory kind 10 builds it: while live, its
     * banner ticker (io.sentry.metrics.c_2 kind 29) tells the streamer of the break and the waiting
     * screen over the game.
     */
    val bubbleOverlay: Lazy<app.bubble.overlay.OverlayController> = lazy {
        app.bubble.overlay.OverlayController(this, overlayWindowManager(), overlayWindowType(), DashTextSender(this))
    }

    /** The live's RTMP tracks (the first commit's app.stream.OverlayTrack), fed by the capture's encoder; empty off the air. */
    var tracks: List<OverlayTrack> = emptyList()

    /** The live's sound encoder while its tracks run (session.MicrophoneEncoder); null otherwise. */
    private var sound: session.MicrophoneEncoder? = null

    /**
     * Sends the live to the ingests [urls] ("rtmp[s]://host[:port]/app/key", parsed by StreamSession.rtmpTargets, which
     * honours its lily.rtmp.ingest setting): an RTMP track per ingest connects and publishes on a worker thread, then
     * the capture's encoder (MediaProjectionSource.startEncoder, drained by EncoderDrainTask) sends to them; a failed
     * connection, or one lost later (a track's error callback), ends the live with its error. False when [urls] name
     * no ingest; nothing happens off the air or while tracks run.
     */
    fun publishLive(urls: List<String>): Boolean {
        if (!isLive || tracks.isNotEmpty()) return isLive
        val targets = StreamSession.rtmpTargets(urls) ?: return false
        val source = projectionSource
        val size = getVideoResolution()
        if (source != null) {
            source.config.videoSize = if (source.landscape) Size2(size.width, size.height) else Size2(size.height, size.width)
            source.config.videoBitrate = videoBitrate
        }
        val live = targets.map { OverlayTrack() }
        tracks = live
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        targets.forEachIndexed { i, target ->
            if (source != null) target.videoSize = source.config.videoSize
            target.errorCallback = StatusCallback { error -> main.post { onTrackError(live[i], error) } }
        }
        Thread({
            var error: StreamError? = null
            for (i in targets.indices) {
                if (error != null) break
                val published = live[i].connect(targets[i]).state == 2 && live[i].publish().state == 3
                if (!published) error = live[i].status.peekSnapshot() ?: StreamError("Connect server failed")
            }
            main.post {
                if (error != null) onTrackError(live[0], error) else if (tracks === live) source?.startEncoder(*live.toTypedArray())
                // The live's sound (the microphone, AAC) goes to its tracks as well.
                if (error == null && tracks === live) sound = session.MicrophoneEncoder.sendTo(live)
            }
        }, "LiveStreamService-connect").start()
        return true
    }

    /** A track's failure: the live it belongs to ends, and the user hears why. */
    private fun onTrackError(live: OverlayTrack, error: StreamError) {
        if (live !in tracks) return
        sendMessage(error.message ?: getString(R.string.check_network))
        stopConnection()
    }

    /** The encoder stops and the tracks end their streams (deleteStream) and close, off the main thread, waited for. */
    private fun endTracks() {
        val live = tracks
        if (live.isEmpty()) return
        tracks = emptyList()
        projectionSource?.stopEncoder()
        sound?.stop()
        sound = null
        val stopper = Thread({ live.forEach { it.stop() } }, "LiveStreamService-stop")
        stopper.start()
        stopper.join(5000)
    }

    /** Goes live over the capture (the RTMP stage 0, or a retry) and shows the new state. */
    open fun startConnection() {
        startStreaming()
        refreshState()
    }

    /** Notes a failure of the live (ads.animation.TaskCoroutine kinds 6 and 7: "start stream error"). */
    fun logError(message: String) {
        android.util.Log.e("LiveStreamService", "$platform: $message")
    }

    /** The destination never put the live on the air (TaskCoroutine kinds 6 and 7): the live ends, the capture stays. */
    fun stopStream() = stopConnection()

    /** Ends the stream but keeps the capture, so that startConnection can go live again. */
    open fun stopConnection() {
        endTracks()
        if (isLive) {
            DiscoverSync.stopJob(this)
            showEndWindow()
        }
        isLive = false
        stopHealthWatch()
        stopQualityMonitor()
        if (bubbleOverlay.isInitialized()) bubbleOverlay.value.reset()
        startedAt = 0L
        liveSession = null
        overlayController.sceneStart = 0L
        refreshState()
        applyChatMode()
    }

    /** The image the live's upload takes (CompressIfLarge brings it within the upload's limit); null without one. */
    open val recordedFile: java.io.File? get() = null

    /** The delayed step waiting to refresh the live's state (CompressIfLarge.clearAfterDelay clears it); null when none waits. */
    @JvmField
    var pendingJob: Job? = null

    /** Whether the live's state is still shown: the service runs. */
    fun shouldRefresh(): Boolean = isRunning

    /** Shows the live's state again on the floating controls. */
    fun refresh() = refreshState()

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
        val params = floatingParams()
        params.gravity = Gravity.TOP or Gravity.START
        params.y = metrics.heightPixels / 3
        overlayWindowManager().addView(view, params)
        bubble = view
        bubbleBinding = FloatingButtonBinding.bind(view)
        watchMicrophone()
        // The bubble's live badge and timer are the live indicator.
        indicatorView = view.findViewById(R.id.groupLive)
        refreshState()
    }

    /** The bubble's views while it shows (MicBusyCollector's `binding`). */
    var bubbleBinding: FloatingButtonBinding? = null

    /** Whether another app holds the microphone: a recording runs on the device while the live records none of its own. */
    val micBusy = MutableStateFlow(false)

    private var watchingMicrophone = false

    private val recordingCallback = object : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>) {
            micBusy.value = recorderConfig == null && configs.isNotEmpty()
        }
    }

    /** The bubble's mic-busy label follows [micBusy] (MicBusyCollector) while the service runs. */
    private fun watchMicrophone() {
        val audio = getSystemService(AUDIO_SERVICE) as AudioManager
        audio.registerAudioRecordingCallback(recordingCallback, null)
        watchingMicrophone = true
        recordingCallback.onRecordingConfigChanged(audio.activeRecordingConfigurations)
        lifecycleScope.launch { micBusy.collect(MicBusyCollector(this@LiveStreamService)) }
    }

    /** Window params of a floating view over other apps that sizes to its content and takes no input focus. */
    private fun floatingParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        overlayWindowType(),
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT,
    )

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

    /** The menu's record button (button5): goes live, or ends the live (the RTMP live through its stages). */
    fun onButton2Click() {
        if (isLive) resetStream() else startStream()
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

    /** The menu's tools button (button2): the floating tools panel (openToolsPanel); the menu steps aside meanwhile. */
    fun onButton5Click() {
        openToolsPanel()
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
        endTracks()
        dashboard?.hide(false)
        (toolsPanel?.f as View?)?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
        overlayListPanel?.dismiss()
        items.forEach { if (it.root.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it.root) }
        closeEndWindow()
        if (chatBubble.isInitialized()) chatBubble.value.hide()
        closeChatWindow()
        menu?.destroy()
        menu = null
        bubble?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
        bubble = null
        bubbleBinding = null
        if (watchingMicrophone) (getSystemService(AUDIO_SERVICE) as AudioManager).unregisterAudioRecordingCallback(recordingCallback)
        dashboard = null
        isRunning = false
        isLive = false
        capturing = false
        stopHealthWatch()
        stopQualityMonitor()
        if (bubbleOverlay.isInitialized()) bubbleOverlay.value.reset()
        sceneController?.destroyed = true
        stage = null
        projectionSource = null
        mediaProjection?.stop()
        mediaProjection = null
        if (instanceRef?.get() === this) {
            instanceRef = null
        }
        super.onDestroy()
    }

    // The dashboard's sources: DashWindowController's pages read them through ChatSession.

    /** The dashboard's watch over the live: scene times, device heat, viewer alerts, upload rate. */
    val overlayController = LiveMonitor(this)

    /** The overlays placed over the stream; the dashboard's overlays page lists them. */
    val items = ArrayList<OverlayItem>()

    private var overlayVisibility: OverlayController? = null

    /** Which overlays the stream shows: the master switch and the overlays hidden. */
    fun overlayController(): OverlayController =
        overlayVisibility ?: OverlayController(this, { dashboard?.scheduleRefresh() }, ::sendMessage)
            .also { overlayVisibility = it }

    /** The overlays page's master switch. */
    fun setOverlaysShown(on: Boolean) {
        if (overlayController().state.masterOn != on) overlayController().toggleMaster()
    }

    /** The overlays page's switch of one overlay (by its root view): the overlay's toggle (ServiceActionRunnable variant 2). */
    fun setOverlayShown(root: View, shown: Boolean) {
        val hidden = root in overlayController().state.hiddenItems
        val item = items.firstOrNull { it.root === root } ?: return
        if (hidden == shown) {
            ServiceActionRunnable(this, item, 2).invoke()
        }
    }

    /** An overlay's own action (a text overlay's edit; ServiceActionRunnable variant 0). */
    fun handleAction(item: OverlayItem) {
        item.action?.invoke()
    }

    /** The overlays' windows, where one is picked to be moved (ServiceActionRunnable variant 1). */
    fun getMessageListener(): app.live.overlay.OverlayWindowManager = overlayManager.value

    /**
     * The overlays' windows over the capture (ServiceLambdaProvider kind 2): kept out of the stream
     * while live, save the one being placed (its pill, [placementOverlay], says so).
     */
    @Suppress("UNCHECKED_CAST")
    val overlayManager: Lazy<app.live.overlay.OverlayWindowManager> = lazy(ServiceLambdaProvider(this, 2) as () -> app.live.overlay.OverlayWindowManager)

    /** The pill shown while an overlay is placed on the live (ServiceLambdaProvider kind 3). */
    @Suppress("UNCHECKED_CAST")
    val placementOverlay: Lazy<app.dashboard.PlacementOverlay> = lazy(ServiceLambdaProvider(this, 3) as () -> app.dashboard.PlacementOverlay)

    /** The live's output stage that overlays are composed into; null while the live has none (it comes with the scene controller). */
    var stage: app.live.overlay.OutputScene? = null

    /** The menu's stop: the live and its capture end and the service stops. */
    fun stopMyScreenRecording() = stopWithReason("user_stop")

    /** The menu's arrow: opens the floating menu where the bubble sits, or closes it when open. */
    fun toggleTriangle() {
        val view = bubble ?: return
        if (view.visibility == View.VISIBLE) {
            openMenu()
        } else when (val open = menu) {
            // Each menu closes its own way and brings the bubble back when it has closed.
            is LiveServiceHost -> LiveServiceHost.dismissMenu(open)
            is FloatingMenuController -> open.animateVisibility(true)
            else -> closeMenu()
        }
    }

    /** Closes the dashboard's panel, if it shows. */
    fun closePanel() {
        dashboard?.hide(false)
    }

    /** The chat window's look (the "chat_window_glass" setting): its fill. */
    fun applyChatWindowStyle(style: app.dashboard.WindowStyle) {
        chatWindowBinding?.chatViewLayout?.setBackgroundColor(style.background)
    }

    /** The dashboard's send dialog (DialogClickListener kind 0): the text goes to the live's chat. */
    override fun applyEnteredText(text: String) = sendChatMessage(text)

    /** The break (BRB) mode: the camera effects' break cover follows it, and the dashboard shows it. */
    fun setBrbMode(on: Boolean) {
        effectEngine?.active = on
        dashboard?.scheduleRefresh()
    }

    /** The timer's background on the bubble: the shield look while the break screen covers the live. */
    fun setChronometerShield(on: Boolean) {
        val background = bubble?.findViewById<android.widget.ImageView>(R.id.bgTimer) ?: return
        if (on) background.setImageResource(R.drawable.background_chronomoter_shield_mode) else background.setImageDrawable(null)
    }

    /** The scene of the live on the air (waiting, live, break); null off the air. */
    var liveSession: LiveScene? = null

    /** The camera effects' break cover, while the camera's effects run; null otherwise. */
    var effectEngine: EffectEngine? = null

    /** Puts the break screen up, or takes it down. */
    fun toggleBrb() {
        val scene = liveSession ?: return
        scene.state.value = if (scene.isBrb) ChatEvent.LIVE else ChatEvent.BRB
        sceneController?.setScene(scene.state.value)
        overlayController.sceneStart = SystemClock.elapsedRealtime()
        dashboard?.scheduleRefresh()
    }

    /** Puts the break screen up. */
    fun startBrb() {
        if (liveSession?.isBrb == false) toggleBrb()
    }

    /** Ends the waiting screen: the viewers see the game. */
    fun showGame() {
        val scene = liveSession ?: return
        scene.state.value = ChatEvent.LIVE
        sceneController?.setScene(ChatEvent.LIVE)
        overlayController.sceneStart = SystemClock.elapsedRealtime()
        overlayController.waitingUntil = 0L
        dashboard?.scheduleRefresh()
    }

    /** The account the live goes out on: the one signed in for its destination; null while none is. */
    var currentUser: UserModel? = null
        get() = field ?: signedInUser()

    /** The app's signed-in account of the live's destination (as the go-live tab's rows read them). */
    private fun signedInUser(): UserModel? {
        val users = (application as? Application)?.component?.sessionStore?.get() ?: return null
        return when (serverType) {
            "YOUTUBE_SERVER" -> users.streamerUser
            "FACEBOOK_SERVER" -> users.moderatorUser
            "TWITCH_SERVER" -> users.botUser
            "RESTREAM_SERVER" -> users.viewerUser
            else -> null
        }
    }

    /** The live's chat as the dashboard lists it, oldest first. */
    val chatMessages = MutableStateFlow<List<LiveChatModel>>(emptyList())

    /** Takes a message off the dashboard's chat; the destination's service also deletes it there. */
    open fun deleteMessage(message: LiveChatModel) {
        chatMessages.value -= message
        dashboard?.scheduleRefresh()
    }

    /** The chat menu's ban of the message's author: the destinations with chat moderation ban it there. */
    open fun banUser(message: LiveChatModel) {}

    /** The menu a chat message's long press opens (its delete and ban, ChatLongClickListener). */
    fun chatMenu(): ChatMessageMenu = ChatMessageMenu()

    /** A page of the live's chat as its destination gave it: the messages not listed yet go on the dashboard's chat. */
    open fun onChatMessages(messages: List<LiveChatModel>) {
        val known = chatMessages.value.mapTo(HashSet()) { it.messageId }
        val fresh = messages.filter { it.messageId !in known }
        if (fresh.isNotEmpty()) {
            chatMessages.value += fresh
            dashboard?.scheduleRefresh()
        }
    }

    /** Drops the message with this id from the dashboard's chat (its destination deleted it there). */
    fun removeMessageById(messageId: String?) {
        val index = chatMessages.value.indexOfFirst { it.messageId == messageId }
        if (index < 0) return
        chatMessages.value = chatMessages.value.filterIndexed { i, _ -> i != index }
        dashboard?.scheduleRefresh()
    }

    /**
     * The quick replies of the dashboard's chat (the game live's "quick_replies", one a line; the
     * default replies until some are saved), at most six.
     */
    fun quickReplies(): List<String> = presetStore.getPresets()

    /** Saves the quick replies (an empty list too, so the defaults stop applying). */
    fun setQuickReplies(replies: List<String>) = presetStore.setPresets(replies)

    private val presetStore by lazy {
        val prefs = applicationContext.getSharedPreferences("game_live_chat", MODE_PRIVATE)
        PresetStore(
            PrefsReader(prefs, 2),
            { value -> prefs.edit().putString("quick_replies", value).apply() },
            ChatPanelFactory(applicationContext, 5),
        )
    }

    /** Places the image file at [path] over the stream in a window of its own and on the dashboard's list. */
    fun addOverlayImage(path: String) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val view = ImageView(this)
        view.adjustViewBounds = true
        view.maxWidth = resources.displayMetrics.widthPixels / 3
        view.setImageBitmap(bitmap)
        overlayWindowManager().addView(view, floatingParams())
        items.add(OverlayItem(view, getString(R.string.dash_tool_image), null))
        overlayManager.value.attachView(view)
        dashboard?.scheduleRefresh()
    }

    /** Takes an overlay off the stream and off the dashboard's list. */
    fun removeItem(root: View) {
        val item = items.firstOrNull { it.root === root } ?: return
        items.remove(item)
        if (root.isAttachedToWindow) overlayWindowManager().removeViewImmediate(root)
        overlayController().pruneHidden(ArrayList(items.map { it.root }))
        dashboard?.scheduleRefresh()
    }

    // The game live's floating tools panel (the menu's tools button): its buttons run the first commit's
    // services.OverlayToolsAction over the panel's holder (androidx.recyclerview.widget.o_2).

    /** The tools panel: [o_2.d] this service, [o_2.f] its view, [o_2.e] what its close runs then; made on first use. */
    private var toolsPanel: androidx.recyclerview.widget.o_2? = null

    /** The overlay list the tools panel's overlays button shows (OverlayToolsAction kind 2); made on first use. */
    var overlayListPanel: OverlayListPanel? = null

    /** The window open over the live: the dashboard while it shows, else null. */
    val currentWindow: DashWindowController?
        get() = activeOverlay

    /** The tools panel's image (3) and text (1) tools. */
    fun openToolPanel(kind: Int) = openDrawConfig(kind)

    /**
     * Shows the tools panel in the screen's middle: the image, text and overlays tools (OverlayToolsAction kinds 0, 1
     * and 2) and its close (DispatchingClickListener kind 6), which hides it and brings the menu back
     * (ServiceLambdaProvider kind 7).
     */
    fun openToolsPanel() {
        val host = toolsPanel ?: androidx.recyclerview.widget.o_2().also { holder ->
            holder.d = this
            holder.e = ServiceLambdaProvider(this, 7)
            val density = resources.displayMetrics.density
            fun button(text: String, onClick: View.OnClickListener) = TextView(this).apply {
                this.text = text
                setTextColor(Color.WHITE)
                textSize = 14.0f
                val padding = (10 * density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener(onClick)
            }
            val panel = LinearLayout(this)
            panel.orientation = LinearLayout.VERTICAL
            panel.background = android.graphics.drawable.GradientDrawable().apply {
                cornerRadius = 18 * density
                setColor(android.graphics.Color.parseColor("#CC141414"))
            }
            panel.addView(button("\u2715", app.ui.DispatchingClickListener(holder, 6)))
            for ((label, kind) in listOf(R.string.dash_tool_image to 0, R.string.dash_tool_text to 1, R.string.dash_tool_overlays to 2)) {
                panel.addView(button(getString(label)) { OverlayToolsAction(holder, kind).invoke() })
            }
            holder.f = panel
            toolsPanel = holder
        }
        val panel = host.f as LinearLayout
        panel.visibility = View.VISIBLE
        if (!panel.isAttachedToWindow) {
            overlayWindowManager().addView(panel, floatingParams().apply { gravity = Gravity.CENTER })
        }
    }

    /** Hides the tools panel, if it shows. */
    fun closeToolsPanel() {
        val panel = toolsPanel?.f as View? ?: return
        if (panel.isAttachedToWindow) panel.visibility = View.GONE
    }

    // OverlayToolsAction's kinds 3 to 8: no button of the tools panel runs them (the first commit names none).

    /** Puts the overlays in the order of their names. */
    fun sortOverlays() {
        items.sortBy { it.label }
        dashboard?.scheduleRefresh()
    }

    /** Takes every overlay off the stream. */
    fun resetOverlays() = items.map { it.root }.forEach(::removeItem)

    /** Mirrors the camera bubble's preview. */
    fun toggleMirrorPreview() {
        cameraBinding?.imageFive?.let { it.scaleX = -it.scaleX }
    }

    /** Turns the camera bubble to the other camera. */
    fun invertSource() {
        (cameraBinding?.imageFive as? com.otaliastudios.cameraview.CameraView)?.toggleFacing()
    }

    /** The chat over the capture (ChatMode.COMPACT's bubble), shown or taken down. */
    fun captureHud() = CaptureHud()

    inner class CaptureHud {
        fun toggle() {
            if (chatBubble.value.container.isAttachedToWindow) chatBubble.value.hide() else chatBubble.value.show()
        }
    }

    /** Marks the live's current moment. */
    fun seekPosition() = openTimer()

    /** The end-of-live screen's binding while it shows over other apps; null otherwise. */
    @JvmField
    var endStreamBinding: EndStreamBinding? = null

    /**
     * The end-of-live window over other apps, as the end step builds it (app.effects.BackgroundTask
     * kind 10): the live's summary (its time live, viewer peak and chat messages), the YouTube processing
     * warning, the back home button and the saved recording's block (LiveNavigationActions runs both). The dashboard's end (ServiceActionFunction kind 12) then puts its ad in.
     */
    fun showEndWindow() {
        closeEndWindow()
        val binding = EndStreamBinding.bind(LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LilyLive))
            .inflate(R.layout.layout_video_file_end_stream, null, false))
        endStreamBinding = binding
        val duration = DateUtils.formatElapsedTime(elapsedMs / 1000)
        // A recording has no viewers or chat.
        val isRecording = this is RecorderService
        val counts = if (isRecording) SummaryCounts() else SummaryCounts(peakViewers, chatMessages.value.size)
        val summary = EndSummaryData(duration, isRecording, System.currentTimeMillis() - elapsedMs, null, counts)
        binding.endHeader.statusText.text = duration
        EndScreenRenderer.render(binding.endSummary, summary)
        LiveHistoryStore.recordLive(this, summary, LiveMode.GAME, platform, this is MultiStreamService)
        binding.tvWarning.visibility = if (this is YouTubeService && resources.configuration.orientation != 2) View.VISIBLE else View.GONE
        // The replay's share button shows only with a replay link, which no live keeps (replayUrl is written nowhere).
        binding.btnShareReplay.visibility = View.GONE
        // Back home (LiveNavigationActions): the window goes, then home opens; the saved recording's buttons open it.
        val navigation = LiveNavigationActions(this)
        binding.btnBack.setOnClickListener { closeEndWindow(); navigation.openHome() }
        savedVideo = app.items.SavedVideoController(binding.savedVideoBlock, lifecycleScope, settingsStore(),
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, navigation, EndScreenVisibility(binding, 3), R.string.saved_video_title).also { it.attach() }
        // Full screen, not focusable, translucent.
        overlayWindowManager().addView(binding.root, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT))
    }

    /** The end window's saved recording block, while the window shows. */
    private var savedVideo: app.items.SavedVideoController? = null

    fun closeEndWindow() {
        savedVideo?.release()
        savedVideo = null
        endStreamBinding?.root?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
        endStreamBinding = null
    }

    /** Puts a native ad in the end-of-live screen's ad box, unless the user removed ads. */
    fun loadNativeAd() {
        if (settingsStore().isRemoveAds) return
        val box = endStreamBinding?.viewAdsEndStream ?: return
        val ad = Appodeal.getNativeAds(1).firstOrNull() ?: return
        val view = NativeAdView(this)
        box.addView(view)
        view.registerView(ad, "native_end_stream")
    }

    /** The resolution before the dashboard last lowered the quality; null when it did not. */
    private var resolutionBeforeLowering: String? = null

    /** Lowers the quality setting one step (1080p, 720p, 480p, 360p); the new one, or null at the lowest. */
    fun lowerQuality(): String? {
        val current = settingsStore().resolution
        val index = QUALITY_STEPS.indexOf(current)
        val next = QUALITY_STEPS.getOrNull(if (index < 0) QUALITY_STEPS.size else index + 1) ?: return null
        if (resolutionBeforeLowering == null) resolutionBeforeLowering = current
        settingsStore().setResolution(next)
        return next
    }

    /** Puts back the quality setting the dashboard lowered. */
    fun restoreQuality() {
        val previous = resolutionBeforeLowering ?: return
        settingsStore().setResolution(previous)
        resolutionBeforeLowering = null
    }

    /** Whether the destination's chat takes messages from the dashboard (set by the chat's client). */
    var isChatSendEnabled = false

    /** An alert of the live's chat (a follow, bits...): its emoji and who sent it, over the app in front. */
    fun showAlert(alert: StreamAlert) {
        sendMessage(alert.kind.emoji + " " + alert.userName)
    }

    /** Sends a chat message from the dashboard; the destination's service posts it. */
    open fun sendChatMessage(text: String) {
        chatMessages.value += LiveChatModel(currentUser?.userName ?: platform, null, text, serverType).apply {
            time = System.currentTimeMillis()
            isChatOwner = true
        }
        dashboard?.scheduleRefresh()
    }

    /** How chat shows on the live (the "chat_on_screen" setting). */
    val chatOnScreenMode: ChatMode
        get() {
            val key = settingsStore().prefs.getString("chat_on_screen", ChatMode.OFF.key)
            return ChatMode.entries.firstOrNull { it.key == key } ?: ChatMode.OFF
        }

    /** The chat on the screen (ChatMode.COMPACT): the last messages in a bubble; a tap opens the dashboard's chat. */
    val chatBubble: Lazy<FloatingWindow> = lazy {
        FloatingWindow(this, overlayWindowManager(), overlayWindowType(), ServiceLambdaProvider(this, 13), ServiceLambdaProvider(this, 14))
    }

    /** Shows chat on the live as the "chat_on_screen" setting says; the dashboard shows the change. */
    fun applyChatMode() {
        val mode = if (isLive && Settings.canDrawOverlays(this)) chatOnScreenMode else ChatMode.OFF
        if (mode == ChatMode.COMPACT) {
            chatBubble.value.show()
        } else if (chatBubble.isInitialized()) {
            chatBubble.value.hide()
        }
        if (mode == ChatMode.WINDOW) openChatWindow() else closeChatWindow()
        dashboard?.scheduleRefresh()
    }

    /** The chat window (ChatMode.WINDOW, layout chat_screen_view_layout) while it shows; null otherwise. */
    var chatWindowBinding: ChatLayoutBinding? = null

    /** Whether a finger is on the chat window's list, and when it last left it (Callback2 kind 0). */
    @JvmField
    var touchActive = false
    @JvmField
    var lastTouchTime = 0L

    /** Keeps the chat window's list and counts on the live's chat while it shows. */
    private var chatWindowJob: Job? = null

    /**
     * Opens the chat window over the game: its list follows the live's chat, with the viewer and
     * message counts; its send button opens the dashboard's chat, its close turns the chat mode off.
     */
    fun openChatWindow() {
        if (chatWindowBinding != null) return
        val view = LayoutInflater.from(this).inflate(R.layout.chat_screen_view_layout, null, false) as LinearLayout
        val binding = ChatLayoutBinding(
            root = view,
            btnCloseChat = view.requireViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.btn_close_chat),
            chatViewLayout = view.requireViewById<android.widget.RelativeLayout>(R.id.chat_view_layout),
            ivChatGlass = view.requireViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivChatGlass),
            ivResizeChat = view.requireViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivResizeChat),
            ivShowChat = view.requireViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivShowChat),
            recycleChatView = view.requireViewById<com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout>(R.id.recycle_chat_view),
            sendButton = view.requireViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.send_button),
            toolbarChatLayout = view.requireViewById<LinearLayout>(R.id.toolbar_chat_layout),
            txtCountViewerChat = view.requireViewById<TextView>(R.id.txt_count_viewer_chat),
            txtTotalMessage = view.requireViewById<TextView>(R.id.txt_total_message),
            viewChatGrip = view.requireViewById<View>(R.id.viewChatGrip),
            viewLine = view.requireViewById<View>(R.id.viewLine),
        )
        // A row's more button opens the dashboard's chat, where a message is answered or deleted.
        val adapter = ChatMessageAdapter(false) { _, _ -> overlay().show { DashboardPanel(it as LiveBannerListener) } }
        binding.recycleChatView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recycleChatView.adapter = adapter
        // A sideways drag on the list (any drag, when the list cannot scroll) moves the window.
        // While a finger is on the list, and for 5 s after, new messages do not scroll it (Callback2 kind 0).
        binding.recycleChatView.setOnTouchListener(Callback2(this, 0))
        binding.recycleChatView.addOnItemTouchListener(DragTouchListener(ViewConfiguration.get(this).scaledTouchSlop, view, this,
            Ref.BooleanRef(), Ref.FloatRef(), Ref.FloatRef(), Ref.FloatRef(), Ref.FloatRef(), Ref.IntRef(), Ref.IntRef()))
        // The close turns the chat mode off (ServiceLambdaProvider kind 26); the send button opens the dashboard's chat (kind 14).
        binding.btnCloseChat.setOnClickListener { ServiceLambdaProvider(this, 26)() }
        binding.sendButton.setOnClickListener { ServiceLambdaProvider(this, 14)() }
        // The glass button saves and applies the window's look for the chat mode (ServiceLambdaProvider kind 25).
        binding.ivChatGlass.setOnClickListener { ServiceLambdaProvider(this, 25)() }
        val params = floatingParams()
        // Folded, the window keeps only its bar (so it covers no more of the game); unfolded, it takes back its height.
        var unfoldedHeight = 0
        binding.ivShowChat.setOnClickListener {
            val folding = binding.chatViewLayout.visibility == View.VISIBLE
            binding.chatViewLayout.visibility = if (folding) View.GONE else View.VISIBLE
            if (folding) unfoldedHeight = params.height
            params.height = if (folding) WindowManager.LayoutParams.WRAP_CONTENT else unfoldedHeight
            if (view.isAttachedToWindow) overlayWindowManager().updateViewLayout(view, params)
        }
        // The window opens at the layout's size at the right edge; its x counts from the left edge, as a drag moves it
        // (BaseServiceWrapper.dragTo). Its corner handle resizes it from that size, not below 160 x 120 dp.
        val density = resources.displayMetrics.density
        params.width = (280 * density).toInt()
        view.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        params.height = view.measuredHeight
        params.gravity = Gravity.TOP or Gravity.START
        params.x = resources.displayMetrics.widthPixels - params.width
        binding.ivResizeChat.setOnTouchListener(WindowDragListener(view, Ref.IntRef(), Ref.IntRef(), Ref.FloatRef(), Ref.FloatRef(),
            (160 * density).toInt(), this, (120 * density).toInt()))
        overlayWindowManager().addView(view, params)
        chatWindowBinding = binding
        chatWindowJob = lifecycleScope.launch {
            chatMessages.collect { messages ->
                adapter.setItems(messages)
                if (messages.isNotEmpty() && !touchActive && System.currentTimeMillis() - lastTouchTime > 5000L) {
                    binding.recycleChatView.scrollToPosition(messages.size - 1)
                }
                binding.txtTotalMessage.text = messages.size.toString()
                binding.txtCountViewerChat.text = viewerCount.toString()
            }
        }
    }

    /** Takes the chat window down, if it shows. */
    fun closeChatWindow() {
        val binding = chatWindowBinding ?: return
        chatWindowJob?.cancel()
        chatWindowJob = null
        chatWindowBinding = null
        if (binding.root.isAttachedToWindow) overlayWindowManager().removeViewImmediate(binding.root)
    }

    // The chat overlay of the live-status step (LiveChatVisibilityCoroutine kinds 0 and 1): the chat window above.
    fun showChatOverlay() = openChatWindow()

    var chatOverlay: ChatLayoutBinding?
        get() = chatWindowBinding
        set(value) {
            chatWindowBinding = value
        }

    fun requireChatOverlay(): ChatLayoutBinding = checkNotNull(chatWindowBinding)

    /** The chat window's list, kept on the live's chat while it shows. */
    val chatFetcher: Job? get() = chatWindowJob

    /** Chat messages not seen while the overlay is hidden. */
    @JvmField
    val chatCounter = ChatCounter()

    class ChatCounter {
        @JvmField
        var count = 0
    }

    /** The unseen count changed (a hide clears it); nothing on the game live shows that count, so nothing is redrawn. */
    fun onChatCounterChanged() {}

    /** Shows or takes down the chat overlay. */
    fun setChatOverlayShown(shown: Boolean) {
        if (shown) openChatWindow() else closeChatWindow()
    }

    /** The capture size of the live, from the quality setting ("720p"...): 16:9 landscape. */
    fun getVideoResolution(): Size {
        val height = settingsStore().resolution.filter { it.isDigit() }.toIntOrNull() ?: 0
        return Size(height * 16 / 9, height)
    }

    /** The usual video bitrate in kbps of the quality setting's resolution (before the broadcaster adapts it). */
    val videoBitrate: Int
        get() = when (getVideoResolution().height) {
            in 1080..Int.MAX_VALUE -> 4500
            in 720 until 1080 -> 2500
            in 480 until 720 -> 1200
            else -> 800
        }

    /** Paid users stream without the bitrate cap. */
    val hasUnlimitedBitrate: Boolean
        get() = settingsStore().isRemoveAds

    /** The upload's health: the rate sent against the target rate. */
    fun connectionHealthOf(): HealthStatus {
        val target = BroadcastStats.bitrateKbps.takeIf { it > 0 } ?: videoBitrate
        val sent = BroadcastStats.getEstimatedBitrate()
        return when {
            !isLive || target <= 0 -> HealthStatus.OK
            sent >= target * 3 / 4 -> HealthStatus.OK
            sent >= target / 3 -> HealthStatus.WARN
            else -> HealthStatus.BAD
        }
    }

    /** The microphone's and the system audio's engines, while they run. */
    var recorderConfig: CameraController? = null
    var systemAudioSource: CameraController? = null

    /** The camera bubble's binding while the camera shows over the live; null otherwise. */
    var cameraBinding: app.binding.CameraOverlayBinding? = null

    /** The CPU sample of the dashboard's device line: (elapsedRealtime, process CPU ms) and the last percentage. */
    var baseline: Pair<Long, Long>? = null
    var cpuSample = -1

    private var voicePanel: VoiceChangerPanel? = null

    /** The voice changer panel, made on first use. */
    fun voiceChanger(): VoiceChangerPanel =
        voicePanel ?: VoiceChangerPanel(this, overlayWindowManager(), overlayWindowType(), settingsStore(), { recorderConfig }, { isLive }, { overlay().show(null) })
            .also { voicePanel = it }

    /** The voice changer panel if it was made (its monitor and preset show on the dashboard). */
    val fxState: VoiceChangerPanel?
        get() = voicePanel

    /** Shows or hides the camera bubble over the live, when the camera shows one. */
    fun switchCamera() {
        val root = cameraBinding?.root ?: return
        root.visibility = if (root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        dashboard?.scheduleRefresh()
    }

    /**
     * Opens the dashboard's overlay tools: kind 3, an image, the image tool (DrawConfigActivity); kind 1,
     * a text, the game live's set-up, where the live's texts are made.
     */
    fun openDrawConfig(kind: Int) {
        val screen = if (kind == 3) DrawConfigActivity::class.java else GarvaVexSetupActivity::class.java
        startActivity(Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The moments marked during the live (ms since it began), for the highlights after it. */
    val marks = ArrayList<Long>()

    /** Marks the live's current moment. */
    fun openTimer() {
        if (!isLive) return
        marks.add(elapsedMs)
        sendMessage(getString(R.string.dash_marked, DateUtils.formatElapsedTime(elapsedMs / 1000)))
    }

    /** Shares the channel the live goes out on, over whatever app is in front. */
    fun openLivePromo() {
        val link = currentUser?.profileUrl
        if (link.isNullOrBlank()) {
            sendMessage(getString(R.string.dash_no_link))
            return
        }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(share, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // The live's quality nudge: the monitor loop that the out ServiceTaskContinuation kind 3 starts and
    // app.callbacks.ContinuationTask kind 14 runs, over the nudge window LazyScreenFactory kind 21 builds.

    /** The window over the game that offers the switch to Auto (its accept and dismissal: AutoQualityAction 0 and 1). */
    val qualityNudge: Lazy<app.live.jobs.OverlayController> = lazy {
        app.live.jobs.OverlayController(this, overlayWindowManager(), overlayWindowType())
    }

    /** The quality monitor's loop while live; null off the air. */
    var qualityJob: Job? = null

    /**
     * Watches the live's quality: a fresh monitor (BaseServiceWrapper.qualityMonitor) over the plan of the quality
     * setting takes a sample a second, and shows the nudge when it is due.
     */
    private fun startQualityMonitor() {
        val plan = QualityPlanner.buildPlan(settingsStore().liveQuality, settingsStore().resolution, this is TwitchService)
        val monitor = QualityMonitor(plan)
        qualityMonitor = monitor
        qualityJob?.cancel()
        qualityJob = lifecycleScope.launch {
            while (true) {
                delay(1000L)
                if (monitor.sample().showNudge) showQualityNudge(monitor.stats.currentPlan.setting.mode)
            }
        }
    }

    private fun stopQualityMonitor() {
        qualityJob?.cancel()
        qualityJob = null
        if (qualityNudge.isInitialized()) qualityNudge.value.hide()
    }

    /**
     * Shows the nudge over the game for the live on [mode]: a nudge still up goes first; the window sits at the
     * bottom, at most 420 dp wide, takes no key input and goes by itself after 30 s (DelayedTask 19). Its buttons
     * (ActionClickListener kinds 26 and 27) take it down and run the dismissal or the accept.
     */
    private fun showQualityNudge(mode: QualityMode) {
        applyQualityEvent(this, mode, "shown")
        val nudge = qualityNudge.value
        val onSwitch = AutoQualityAction(this, mode, 0)
        val onDismiss = AutoQualityAction(this, mode, 1)
        nudge.hide()
        nudge.service = onDismiss
        val binding = LiveQualityNudgeBinding.inflate(LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LilyLive)), null)
        binding.title.text = getString(R.string.live_quality_nudge_title, getString(R.string.live_quality_mode_auto))
        binding.notNow.setOnClickListener {
            nudge.hide()
            onDismiss()
        }
        binding.switchToAuto.setOnClickListener {
            nudge.hide()
            onSwitch()
        }
        val metrics = resources.displayMetrics
        val margin = (24 * metrics.density).toInt()
        val params = WindowManager.LayoutParams(
            minOf((420 * metrics.density).toInt(), metrics.widthPixels - margin),
            WindowManager.LayoutParams.WRAP_CONTENT,
            nudge.windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.y = margin
        // The binding is kept, and the auto-dismissal posted, only once the window is up; a failed add is logged.
        try {
            nudge.windowManager.addView(binding.root, params)
            nudge.overlayBinding = binding
            binding.root.postDelayed(nudge.removeRunnable, 30000L)
        } catch (e: Exception) {
            android.util.Log.e("LiveStreamService", "$platform: quality nudge window not added: ${e.message}", e)
        }
    }

    /** The accepted plan's rate goes to the capture's encoder. */
    override fun setBitrate(bitsPerSecond: Int) {
        projectionSource?.setBitrate(bitsPerSecond)
    }

    /** The game live's stream info form (layout dialog_input_stream_info, LazyScreenFactory entry 16); made on first use. */
    private var streamInfoForm: ClickTarget? = null

    /** The stream info form, as the platforms' go-live steps fill and read it. */
    fun streamInfoBinding(): ClickTarget = streamInfoForm
        ?: ClickTarget.inflate(LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LilyLive))).also { streamInfoForm = it }

    /**
     * Shows the stream info form over the game, a sheet at the bottom that takes the keyboard, with the live's account
     * in its header; its OK runs [onOk] with the form, its cancel and close take it down. Shown once at a time.
     */
    fun showStreamInfoForm(onOk: (ClickTarget) -> Unit) {
        val form = streamInfoBinding()
        if (form.root.isAttachedToWindow) return
        val account = currentUser?.userName
        form.tvFormAccount.text = account
        form.tvFormAccount.visibility = if (account == null) View.GONE else View.VISIBLE
        form.btnOk.setOnClickListener { onOk(form) }
        form.btnCancel.setOnClickListener { closeStreamInfoForm() }
        form.btnFormClose.setOnClickListener { closeStreamInfoForm() }
        attachStreamInfoForm(form.root)
    }

    /** Takes the stream info form down, if it shows. */
    fun closeStreamInfoForm() {
        val root = streamInfoForm?.root ?: return
        if (root.isAttachedToWindow) overlayWindowManager().removeView(root)
    }

    companion object {
        /** The running live service, if any. */
        @JvmField
        var instanceRef: WeakReference<LiveStreamService>? = null

        /** The quality settings the dashboard steps down through, best first. */
        val QUALITY_STEPS = listOf("1080p", "720p", "480p", "360p")
    }
}

/** The bubble's views, as the first commit's bubble pieces (MicBusyCollector) read them; set while the bubble shows. */
val LiveStreamService.binding: FloatingButtonBinding
    get() = checkNotNull(bubbleBinding)
