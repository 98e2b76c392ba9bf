package com.dalnetix.lily.live.activities.camera_live

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountlink.OverlayViewModel
import app.accountlink.YouTubeViewModel
import app.live.stream.YouTubeAuthRepository
import com.google.api.services.youtube.model.LiveChatMessage
import com.dalnetix.lily.live.model.DataResult
import app.accounts.ui.ChatMessageAdapter
import app.accounts.ui.ChatMessageListener
import androidx.viewbinding.ViewBinding
import app.binding.CameraLiveBinding
import app.reminders.ReminderScheduler
import app.streaming.SettingsStore
import app.live.ui2.CameraActionLambda
import app.live.ui2.CameraActionLambda2
import app.live.ui2.CameraLiveAction
import app.live.ui2.CameraLiveClickListener
import app.live.ui2.CameraLiveCoroutine
import app.live.ui2.CameraLiveTask
import androidx.core.graphics.drawable.toBitmap
import app.live.ui2.OverlayItem
import app.live.ui2.OverlayTabBar
import app.live.ui2.Tab
import app.live.ui2.VoicePresetView
import app.voice.AudioPreset
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.live.ui2.CameraLiveDialogListener
import app.live.ui2.DrawOverlayController
import app.live.ui2.DrawerUiState
import app.live.ui2.ChatMenuClickListener
import app.live.ui2.RtmpStartCoroutine
import app.live.ui2.ToggleVisibilityListener
import app.live.dialog2.ShareLinksDialogFragment
import app.live.ui2.ApplyBanner
import app.ui.CameraOverlayController
import app.live.dialog2.PollResultFragment
import app.live.dialog2.ShareOptionsSheet
import app.discover3.ClickDispatcher
import app.discover.expiry.DiscoverSync
import app.discover.LiveSuspendTask
import app.binding.EndStreamBinding
import app.live.summary.EndSummaryData
import app.live.summary.SummaryCounts
import app.live.summary.ViewerCountParser
import app.livestream.frame.LiveCameraPresenter
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import android.text.format.DateUtils
import com.dalnetix.lily.live.model.VideoInfo
import endscreen.EndScreenRenderer
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.state.PlaybackListener
import player.state.StreamStatus
import session.StreamSession

/**
 * Base of the camera live screens (one per destination). The screen shows the camera preview; its go-live
 * button runs [startLive], the destination's screen gathers its stream data in [prepareLiveStream] and hands
 * it to [startStream]. The session reports its states (0 idle, 1 starting, 3 running, 4 stopping) to
 * [onLiveStateChanged], where each destination's screen picks its own steps; [showLiveState] and
 * [resetLiveUi] switch the controls between the live and the ready state (the live one shows the viewer count).
 */
abstract class CameraLiveActivity : AppCompatActivity(), PlaybackListener, ChatMessageListener {
    companion object {
        /** The class's stability marker (its helpers read it as REQUEST_CODE). */
        const val stableFlags: Int = 8
        const val REQUEST_CODE: Int = stableFlags

        /**
         * Opens ([expand]) or closes the flash panel [panel]; its button [toggleView] shows [onIcon] while the panel
         * is open, else [offIcon]. Opening shows the flash state of the camera in use on the panel's switch.
         */
        @JvmStatic
        fun applyFlashPanelState(activity: CameraLiveActivity, onIcon: Drawable, toggleView: AppCompatImageView, offIcon: Drawable, panel: LinearLayout, expand: Boolean) {
            if (expand) {
                val binding = activity.getBinding<CameraLiveBinding>()
                binding.swFlash.isChecked = binding.cameraView.camera.isFlashOn
            }
            panel.visibility = if (expand) View.VISIBLE else View.GONE
            toggleView.setImageDrawable(if (expand) onIcon else offIcon)
        }

        // CameraLiveTask step 7's items and the text overlay
        /**
         * A filter tab's item (CameraLiveTask step 7): its thumbnail is the backdrop [preview] as it is (the filter's GL
         * program draws on the camera frames only; [mixer] holds no surface of its own), its [label] and the filter.
         */
        @JvmStatic
        fun createFilterItem(preview: android.graphics.Bitmap?, mixer: app.ads.callbacks.AudioMixerState, activity: CameraLiveActivity,
            label: String, type: com.dalnetix.lily.live.model.FilterType): OverlayItem =
            OverlayItem(bitmap = preview, title = label, filterModel = com.dalnetix.lily.live.model.FilterModel(label, type))

        /** The drawable [res] as a bitmap (a pet's picture); null when it has none. */
        @JvmStatic
        fun loadBitmapResource(activity: CameraLiveActivity, res: Int): android.graphics.Bitmap? =
            ContextCompat.getDrawable(activity, res)?.toBitmap()

        /**
         * Draws [model]'s text (its size and colour) over the preview at its position ("Top-Center" and the like),
         * in place of the text shown before; an empty text takes it off.
         */
        @JvmStatic
        fun applyTextOverlay(activity: CameraLiveActivity, model: com.dalnetix.lily.live.model.TextOverlayModel) {
            val cameraView = activity.binding.cameraView
            activity.textOverlaySprite?.let { cameraView.removeOverlay(it) }
            activity.textOverlaySprite = null
            activity.stopTextScroll()
            if (model.text.isEmpty()) return
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                textSize = model.size.toFloat()
                color = model.color
            }
            val width = paint.measureText(model.text).toInt().coerceAtLeast(1)
            val height = (paint.descent() - paint.ascent()).toInt().coerceAtLeast(1)
            val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
            android.graphics.Canvas(bitmap).drawText(model.text, 0f, -paint.ascent(), paint)
            // An animated text runs across the frame (FrameOverlayScrollJob) instead of standing at its corner.
            if (model.isAnimated) return activity.startTextScroll(model, bitmap)
            val place = model.position.split("-")
            val sprite = overlay.AlertSprite(bitmap)
            // The sprite's anchor codes: x -2 left, -1 center, -3 right; y -4 top, -1 middle, -5 bottom.
            sprite.setPosition(mapOf("Left" to -2, "Right" to -3)[place.getOrNull(1)] ?: -1,
                mapOf("Top" to -4, "Bottom" to -5)[place.getOrNull(0)] ?: -1)
            cameraView.addOverlay(sprite)
            activity.textOverlaySprite = sprite
        }

        // overlay editors
        /**
         * Opens ([expand]) or closes the overlay panel [panel] (OverlayModeSwitch closes it before it opens it in a mode);
         * [open] keeps whether it is open, and its button [anchor] shows [icon] behind it while it is.
         */
        @JvmStatic
        fun toggleOverlayPanel(activity: CameraLiveActivity, icon: Drawable, open: kotlin.jvm.internal.Ref.BooleanRef, anchor: View, panel: LinearLayout, expand: Boolean) {
            open.element = expand
            panel.visibility = if (expand) View.VISIBLE else View.GONE
            anchor.background = if (expand) icon else null
        }

        // layout pieces
        /** The top of a text [height] px high at [position] ("Top-Center" and the like: Top, Bottom, else the middle) in [frame]. */
        @JvmStatic
        fun computeOverlayY(position: String, frame: geometry.Size2, height: Int): Int = when (position.substringBefore("-")) {
            "Top" -> 0
            "Bottom" -> frame.height - height
            else -> (frame.height - height) / 2
        }

        // the feature panels' states (LiveActionClickListener, CameraToggleAction, LiveFeatureToggler)
        /** Opens ([expand]) or closes [panel] (the face effects'); its button [toggleView] shows [onIcon] while it is open, else [offIcon]. */
        @JvmStatic
        fun applyFlashButtonState(activity: CameraLiveActivity, onIcon: Drawable, toggleView: AppCompatImageView, offIcon: Drawable, panel: LinearLayout, expand: Boolean) {
            panel.visibility = if (expand) View.VISIBLE else View.GONE
            toggleView.setImageDrawable(if (expand) onIcon else offIcon)
        }

        /**
         * Shows ([expand]) the voice changer's panel [voiceView] in [panel] (the saved settings; the monitor while a headset is
         * in) or takes it out; the voice button has [openIcon] behind it while it shows, else [closedIcon].
         */
        @JvmStatic
        fun applyMonitorState(activity: CameraLiveActivity, openIcon: Drawable, closedIcon: Drawable, panel: LinearLayout, voiceView: VoicePresetView, expand: Boolean) {
            activity.binding.root.requireViewById<View>(R.id.ivVoice).background = if (expand) openIcon else closedIcon
            if (expand) {
                val prefs = activity.preferencesHelper
                voiceView.setMonitorVisible(activity.hasExternalAudioOutput())
                voiceView.applyState(runCatching { AudioPreset.valueOf(prefs.voicePreset) }.getOrDefault(AudioPreset.OFF),
                    prefs.voiceIntensity, prefs.isVoiceNoiseFilter, prefs.isVoiceNoiseGate)
                showInFeaturePanel(panel, voiceView)
            } else if (voiceView.parent === panel) {
                panel.removeView(voiceView)
                panel.visibility = View.GONE
            }
        }

        /**
         * Shows ([expand]) the background music's panel [musicPanel] in [panel] or takes it out; the music button has
         * [openIcon] behind it while it shows, else [closedIcon]. While it shows, its level meter ([meter], run on
         * [handler]) follows the live's audio engine and [receiver] hears a headset come and go ([registered] keeps whether it does).
         */
        @JvmStatic
        fun applyAudioMonitorState(activity: CameraLiveActivity, openIcon: Drawable, closedIcon: Drawable, panel: LinearLayout, handler: android.os.Handler,
            meter: camera.control.CameraTask, musicPanel: app.live.ui2.MusicControlPanel, registered: kotlin.jvm.internal.Ref.BooleanRef,
            receiver: app.live.audio.BecomingNoisyReceiver, expand: Boolean) {
            activity.binding.root.requireViewById<View>(R.id.ivMusic).background = if (expand) openIcon else closedIcon
            handler.removeCallbacks(meter)
            if (expand) {
                musicPanel.setMonitorAvailable(activity.hasExternalAudioOutput())
                showInFeaturePanel(panel, musicPanel)
                handler.post(meter)
                if (!registered.element) {
                    val filter = android.content.IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                    filter.addAction(android.content.Intent.ACTION_HEADSET_PLUG)
                    activity.registerReceiver(receiver, filter)
                    registered.element = true
                }
            } else {
                if (musicPanel.parent === panel) {
                    panel.removeView(musicPanel)
                    panel.visibility = View.GONE
                }
                if (registered.element) {
                    registered.element = false
                    runCatching { activity.unregisterReceiver(receiver) }
                }
            }
        }

        /** [panel] shows [view] in place of what it showed. */
        private fun showInFeaturePanel(panel: LinearLayout, view: View) {
            panel.removeAllViews()
            panel.addView(view)
            panel.visibility = View.VISIBLE
        }
    }

    private var viewBinding: ViewBinding? = null

    /** The settings store and the reminder scheduler, set by the screens' injector (app.live.audio.ActivityInjector). */
    lateinit var preferencesHelper: SettingsStore
    lateinit var adsController: ReminderScheduler

    var streamSession: StreamSession? = null

    /** The recorder's recording was ended from its end button (its idle state then settles the owed ad). */
    var isRecording = false

    /** An ad is owed once the stream ends. */
    @JvmField
    var alertPending = false

    /** When the current live began (elapsed realtime), 0 while not live. */
    var liveStartedAt = 0L

    /** The highest viewer count of the current live (the platforms' viewer-count pieces keep it). */
    @JvmField
    var peakViewers = 0

    /** The running live's viewer-count poll (the platform screens start it); it stops with the live. */
    var viewerCountJob: Job? = null

    /** The live chat's list (fadingList): the messages a destination's chat refresh brings. */
    var chatAdapter: ChatMessageAdapter? = null

    /** The live's audio engine whose headset monitor a music panel switches (BecomingNoisyReceiver); none is made yet. */
    @JvmField
    var audioMeterController: app.camera.AudioConfig? = null

    /**
     * The camera's GL effects renderer, made with the screen's views and handed to the camera view, which the effects
     * panel's actions (app.live.ui2.CameraLiveAction) drive.
     */
    var glRenderer: LiveCameraPresenter? = null

    /**
     * The music panel's state (app.live.ui2.CameraLiveAction kinds 8-12, as the audio screen keeps it): before the
     * live its track plays through [alertPlayer], once live through the audio engine.
     */
    val alertPlayer: app.live.ui2.MusicPreviewPlayer? by lazy { app.live.ui2.MusicPreviewPlayer(this) }
    var pendingMusicPath: String? = null
    var musicActive = false
    var musicLooping = false
    var musicVolume = 100
    var musicPitch = 0

    /** The music button's playing badge; the camera layout holds none, so there is none to show. */
    fun updateBadgeVisibility(visible: Boolean) {}

    /** Whether the sound goes to a headset (wired, USB or Bluetooth), as the audio screens' isHeadsetConnected tells. */
    fun hasExternalAudioOutput(): Boolean =
        (getSystemService(AUDIO_SERVICE) as android.media.AudioManager).getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET || it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

    /** The user is dragging the chat list, and when they last did (the list then keeps its place for 5 s). */
    var isUserScrolling = false
    var lastUserScrollTime = 0L

    /** The chat rows show each message's platform (the multistream's). */
    open val showPlatformIcons: Boolean get() = false

    /** The account that goes live; null when none is signed in. */
    abstract val currentUser: UserModel?

    /** What hears the session's states: the screen itself ([onLiveStateChanged]) unless a destination hands its own. */
    open val sessionListener: PlaybackListener get() = this

    /** The cover picked for the preview; null shows the add-cover picture. */
    var selectedCover: Uri? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> getBinding(): T = requireBinding() as T

    fun requireBinding(): ViewBinding = checkNotNull(viewBinding) { "the binding is set in onCreate" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CameraLiveBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        initViews()
        attachQualityChip()
        updateFeatureBadges()
        initQualitySpinner()
        initDescriptionEditor()
    }

    open fun initViews() {
        val binding = getBinding<CameraLiveBinding>()
        binding.ivEndLive.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 13), 9))
        chatAdapter = ChatMessageAdapter(showPlatformIcons, this)
        binding.fadingList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.fadingList.adapter = chatAdapter
        binding.fadingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isUserScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                if (isUserScrolling) lastUserScrollTime = System.currentTimeMillis()
            }
        })
        binding.headerView.ivChat.setOnClickListener { CameraActionLambda2(this, binding, 0)() }
        // The landscape chat input sends on Done; Done on the title takes the keyboard down.
        binding.headerView.edtChatInput.setOnEditorActionListener(app.dashboard.EditorActionListener(this, binding, 1))
        binding.edtBroadcastName.setOnEditorActionListener(app.dashboard.EditorActionListener(this, binding.edtBroadcastName))
        binding.ivCloseCover.setOnClickListener { CameraActionLambda2(binding, this)() }
        binding.ivSwitchCamera.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 3), 9))
        // The flash button opens and closes its panel; turning the flash on or off there closes it.
        val flashOn = checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_on))
        val flashOff = checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_off))
        binding.ivFlash.setOnClickListener(ToggleVisibilityListener(binding.llFlashPanel, this, flashOn, binding.ivFlash, flashOff))
        val closeFlashPanel = ToggleVisibilityListener(this, flashOn, binding.ivFlash, flashOff, binding.llFlashPanel)
        flashPanelCloser = closeFlashPanel
        binding.swFlash.setOnCheckedChangeListener { view, on ->
            val camera = binding.cameraView.camera
            if (on != camera.isFlashOn) {
                camera.setFlash(on)
                closeFlashPanel.onClick(view)
            }
        }
        updateFlashVisibility(binding.cameraView.camera.hasFlash())
        // The GL effects renderer draws on the camera's frames; the preview frames feed its selfie and face analyzers.
        val renderer = LiveCameraPresenter(this)
        glRenderer = renderer
        binding.cameraView.addSurfaceCallback(renderer)
        binding.cameraView.presenter.poseAnalyzer = APPCameraView.FrameAnalyzer { w, h, _, frame -> renderer.processPoseFrame(w, h, frame) }
        binding.cameraView.presenter.faceAnalyzer = APPCameraView.FrameAnalyzer { w, h, rotation, frame ->
            renderer.rotation = rotation
            renderer.processFaceFrame(w, h, frame)
        }
        binding.root.requireViewById<View>(R.id.ivDraw).setOnClickListener(ClickDispatcher(CameraActionLambda(this, 28), 9))
        binding.root.requireViewById<View>(R.id.ivEraser).setOnClickListener { openEraser() }
        initOverlayEditors()
        initFeaturePanels()
        initProStrip()
        // The frames button opens the frame panel (frames, effects, scene kits) over the preview.
        frameOverlay.attach(binding.cameraView, false, listOf(binding.root.requireViewById(R.id.ivFrames)), null)
        // The voice button opens the voice panel (CameraActionLambda kind 10 runs musicPanelTransition).
        musicPanelTransition = { openVoicePanel() }
        binding.root.requireViewById<View>(R.id.ivVoice).setOnClickListener(ClickDispatcher(CameraActionLambda(this, 10), 9))
        // The effects button opens the filter and pet tabs (CameraActionLambda kind 1 runs filterPanelController).
        filterPanelController = { openEffectsPanel() }
        binding.root.requireViewById<View>(R.id.ivEffects).setOnClickListener(ClickDispatcher(CameraActionLambda(this, 1), 9))
        // The scene kits' hooks: whether the screen streams (a kit picked while live asks first), its mic state and a
        // scene's mute (CameraLiveAction kind 4, setMicMuted).
        frameOverlay.sheetManager.setLiveSupplier { isStreaming() }
        frameOverlay.sheetManager.setMicSupplier { audioMeterController?.isMuted == true }
        frameOverlay.sheetManager.setMicCallback(CameraLiveAction(this, 4))
        // The banner offering the last live's setup sits under the live timer.
        val banner = ApplyBanner(this, frameOverlay)
        applyBanner = banner
        banner.attach(binding.chronometerTimer)
        resetLiveUi()
        // The mic-busy label follows whether another capture streams (CameraLiveCoroutine's lifecycle kind).
        lifecycleScope.launch { CameraLiveCoroutine(this@CameraLiveActivity, 11).invoke(this) }
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(this)
    }

    /** The drawing over the preview, streamed as an image over the frames (its brush and eraser buttons open it). */
    val drawOverlay: DrawOverlayController by lazy {
        val binding = getBinding<CameraLiveBinding>()
        DrawOverlayController(this, binding.cameraView, ViewModelProvider(this)[OverlayViewModel::class.java],
            binding.root.requireViewById(R.id.ivDraw), binding.root.requireViewById(R.id.ivEraser))
    }

    /**
     * The frame panel over the preview: live frames, the watermark, effects and scene kits. It registers its
     * result launchers, so it is made with the screen, before the screen starts.
     */
    val frameOverlay by lazy { CameraOverlayController(this) }

    /** The picture frame drawn around the video (LiveSuspendTask kind 14 swaps it), null until one is picked. */
    var frameSprite: overlay.AlertSprite? = null

    /** The progress shown over the preview while a picked frame loads. */
    val loadingView: View get() = getBinding<CameraLiveBinding>().root.requireViewById(R.id.pbLoading)

    /** The banner offering the last live's frame panel setup (its components) again; null before the views are made. */
    var applyBanner: ApplyBanner? = null

    /**
     * Shows the last-setup banner (once the frame panel closed, ApplyBanner's collector) when the last live left a
     * setup, nothing is on now and the user did not close the banner: "Last setup: a · b · +3" names at most two.
     */
    fun showApplyButtonIfPending() {
        val banner = applyBanner ?: return
        if (banner.hidden || banner.visible) return
        val names = frameOverlay.lastSetup().map { it.templateId.substringAfterLast('.') }
        if (names.isEmpty() || frameOverlay.snapshot().isNotEmpty()) return
        val shown = names.take(2).joinToString(" \u00B7 ")
        val extra = names.size - 2
        banner.hiddenLabel.text = getString(R.string.lc_last_setup, if (extra > 0) "$shown \u00B7 +$extra" else shown)
        banner.barContainer.visibility = View.VISIBLE
    }

    /** The eraser button: the drawing opens, if closed, with its eraser on. */
    fun openEraser() {
        val draw = drawOverlay
        if (!draw.overlayVisible) draw.toggleOverlay()
        if (!draw.toolbar.eraserActive) draw.toolbar.toggleEraser()
    }

    /** Closes the flash panel (ToggleVisibilityListener's mode 1). */
    private var flashPanelCloser: View.OnClickListener? = null

    /** The flash button shows only while the camera in use has a flash; without one, its panel closes. */
    fun updateFlashVisibility(hasFlash: Boolean) {
        val binding = getBinding<CameraLiveBinding>()
        binding.ivFlash.visibility = if (hasFlash) View.VISIBLE else View.GONE
        if (!hasFlash) flashPanelCloser?.onClick(binding.ivFlash)
    }

    /** The camera starts with the screen (CameraLiveTask step 1: the saved camera, its preview, the effect and overlay on it). */
    override fun onResume() {
        super.onResume()
        runStep(1)
    }

    /** Shows or hides the cover over the preview (its picture and its close button). */
    fun setCoverVisible(visible: Boolean) {
        getBinding<CameraLiveBinding>().groupCover.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The camera stops with the screen (CameraLiveTask step 0); a live that runs on is marked paused. */
    override fun onPause() {
        if (isStreaming()) isPaused2 = true
        runStep(0)
        super.onPause()
    }

    override fun onDestroy() {
        // A stream still running ends with its screen.
        if (isStreaming()) streamSession?.stopStream()
        runStep(3)
        super.onDestroy()
    }

    /** The go-live button: the button is held while the destination's data is gathered. */
    open fun startLive() {
        disableGoLiveButton()
        prepareLiveStream()
    }

    /** Gathers what the destination needs and calls [startStream]; a screen without stream data leaves it empty. */
    open fun prepareLiveStream() {}

    /** Starts the session to [url] with the stream [key]. */
    fun startStream(key: String, url: String) {
        startStreamTo(if (key.isEmpty()) url else url.trimEnd('/') + "/" + key)
    }

    /** Starts the session to [target]: one address, or the list of a multistream's addresses. */
    fun startStreamTo(target: Any) {
        val session = StreamSession(this)
        streamSession = session
        session.start(target, sessionListener)
    }

    /** Starts the session to the ingest server [host]:[port]/[app] (rtmps when [tls]) with the stream [key]. */
    fun connectToServer(host: String, key: String, app: String, port: Int, tls: Boolean) {
        startStream(key, (if (tls) "rtmps://" else "rtmp://") + host + ":" + port + "/" + app)
    }

    /**
     * The end button (CameraActionLambda kind 13): asks before ending, as the camera screens' stop button does;
     * yes (CameraLiveDialogListener's end kind) ends the stream while the network is there. The recorder, which
     * needs no network, ends at once.
     */
    open fun confirmEndStream() {
        AlertDialog.Builder(this)
            .setMessage(R.string.end_broadcast_dialog)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, CameraLiveDialogListener(this, 2))
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /** The pet sign's text (CameraLiveAction's pet-sign dialog sets it; its remove button, CameraLiveDialogListener kind 1, clears it). */
    var petSignText = ""

    fun sendPendingEvent(text: String) {
        petSignText = text
    }

    /** Ends the stream (the confirmed end button); the recorder ends its recording its own way. */
    open fun requestEndStream() {
        stopStreaming(null)
    }

    fun isStreaming(): Boolean = when (streamSession?.status?.state) {
        1, 2, 3 -> true
        else -> false
    }

    /**
     * Ends the stream: a running session is stopped (its idle state comes back through [onLiveStateChanged]);
     * one already idle is dropped and the controls go back to the ready state. [onStopped] runs once it is idle.
     */
    fun stopStreaming(onStopped: Runnable?) {
        val session = streamSession
        if (session != null && session.status.state != 0) {
            getBinding<CameraLiveBinding>().pbEndStream.visibility = View.VISIBLE
            session.stop(sessionListener)
            if (session.status.state != 0) return
        }
        streamSession = null
        resetLiveUi()
        onStopped?.run()
    }

    override fun onStateChanged(status: StreamStatus) {
        val copy = StreamStatus(status.state, status.peekSnapshot())
        runOnUiThread { onLiveStateChanged(copy) }
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
        runOnUiThread { onStreamReady() }
    }

    /** The session was reset: the screen is ready for a new live. */
    open fun onStreamReady() {}

    /** Shared handling of a session state; each destination's screen adds its own steps after it. */
    open fun onLiveStateChanged(state: StreamStatus) {
        val binding = getBinding<CameraLiveBinding>()
        // A failed start or a lost live says so (LiveSuspendTask kind 10: "stream error: ...").
        @Suppress("UNCHECKED_CAST")
        if (state.peekSnapshot() != null) lifecycleScope.launch(block = LiveSuspendTask(this, state, null, 10) as suspend CoroutineScope.() -> Unit)
        binding.pbEndStream.visibility = if (state.state == 4) View.VISIBLE else View.GONE
        // A listed discover channel shows live while the camera live runs, as the game live's service has it.
        if (state.state == 3) DiscoverSync.startPlatform(this, livePlatform)
        else if (state.state == 0 && liveStartedAt != 0L) {
            runStep(4)
            DiscoverSync.stopJob(this)
            showEndScreen()
        }
    }

    /**
     * The end-of-live screen over the preview (layoutEndStream); its back button closes it (CameraLiveClickListener kind 1).
     * A camera live keeps no replay link, so the replay's share button stays hidden.
     */
    val endStream: EndStreamBinding by lazy {
        EndStreamBinding.bind(getBinding<CameraLiveBinding>().root.requireViewById(R.id.layoutEndStream)).also {
            it.btnBack.setOnClickListener(CameraLiveClickListener(this, 1))
            it.btnShareReplay.visibility = View.GONE
        }
    }

    /** How long the last live ran, in ms; null before one ends. */
    var liveDurationMs: Long? = null

    /**
     * A live that ran has ended: the end screen (LiveSuspendTask kind 13) shows with what the screen knows of it,
     * its title and time live, as the game recorder hands its own to its end window.
     */
    open fun showEndScreen() {
        liveDurationMs = SystemClock.elapsedRealtime() - liveStartedAt
        showEndInfo(null)
    }

    /**
     * The end screen (LiveSuspendTask kind 13) shows [info], a platform's report of the ended live; null: what the
     * screen knows of it, its typed title and time live ([liveDurationMs]).
     */
    fun showEndInfo(info: VideoInfo?) {
        val shown = info ?: VideoInfo(title = getBinding<CameraLiveBinding>().edtBroadcastName.text?.toString()?.takeIf { it.isNotBlank() },
            duration = liveDurationMs?.let { DateUtils.formatElapsedTime(it / 1000) })
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = LiveSuspendTask(this, shown, null, 13) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The end screen's header and summary (LiveSuspendTask kind 13): the live's [title] and time live ([duration]),
     * the viewer peak and chat messages the screen kept, and the [like] and [viewer] counts a platform reported. The
     * live goes into the lives history the profile lists.
     */
    fun showEndSummary(duration: String?, title: String?, like: String?, viewer: String?) {
        val end = endStream
        end.endHeader.statusText.text = duration
        end.endHeader.titleText.text = title
        val isRecording = this is RecorderCameraLiveActivity
        val counts = SummaryCounts(peakViewers, chatAdapter?.itemCount, null, ViewerCountParser.parseViewerCount(like), ViewerCountParser.parseViewerCount(viewer))
        val summary = EndSummaryData(duration, isRecording, liveDurationMs?.let { System.currentTimeMillis() - it }, title, counts)
        EndScreenRenderer.render(end.endSummary, summary)
        LiveHistoryStore.recordLive(this, summary, if (isRecording) LiveMode.RECORDING else LiveMode.CAMERA, livePlatform)
    }

    /** The destination's name as the live services give it (DiscoverSync adds a multistream's picks from its extras). */
    val livePlatform: String
        get() = when (this) {
            is YouTubeCameraLiveActivity -> "youtube"
            is TwitchCameraLiveActivity -> "twitch"
            is FacebookCameraLiveActivity -> "facebook"
            is KickCameraLiveActivity -> "kick"
            is RestreamCameraLiveActivity -> "restream"
            is MultiCameraLiveActivity -> "multi"
            is RecorderCameraLiveActivity -> "local_record"
            else -> "rtmp"
        }

    /**
     * The live steps of the camera screens, run by RtmpStartCoroutine: 1 (starting) holds the go-live button,
     * 3 (running) shows the live controls, 0 (idle) ends a stream that is no longer running.
     */
    fun applyLiveSteps(state: StreamStatus) {
        val step = when (state.state) {
            0 -> 2
            1 -> 0
            3 -> 1
            else -> return
        }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RtmpStartCoroutine(this, null, step) as suspend CoroutineScope.() -> Unit)
    }

    fun disableGoLiveButton() {
        val binding = getBinding<CameraLiveBinding>()
        binding.btnGoLive.isEnabled = false
        binding.pbGoLive.visibility = View.VISIBLE
    }

    /** The go-live button, ready again with the label [text] (after a destination's data could not be had). */
    fun setGoLiveButtonColor(text: Int) {
        val binding = getBinding<CameraLiveBinding>()
        binding.pbGoLive.visibility = View.GONE
        binding.btnGoLive.isEnabled = true
        binding.btnGoLive.setText(text)
    }

    /** Takes the soft keyboard down (the go-live buttons, app.dashboard.SwitchCallback's kinds 12, 13 and the last). */
    fun hideKeyboard() {
        val inputMethod = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod.hideSoftInputFromWindow(getBinding<CameraLiveBinding>().rootLayout.windowToken, 0)
    }

    /** The title field takes input or not (held while the live's channel data is saved). */
    fun setInputsEnabled(enabled: Boolean) {
        getBinding<CameraLiveBinding>().edtBroadcastName.isEnabled = enabled
    }

    fun setGoLiveButtonText(text: Int) {
        getBinding<CameraLiveBinding>().btnGoLive.setText(text)
    }

    /** The live controls: the go-live button gives way to the timer and the end button. */
    open fun showLiveState() {
        val binding = getBinding<CameraLiveBinding>()
        liveStartedAt = SystemClock.elapsedRealtime()
        binding.btnGoLive.visibility = View.GONE
        binding.pbGoLive.visibility = View.GONE
        binding.ivEndLive.visibility = View.VISIBLE
        binding.chronometerTimer.visibility = View.VISIBLE
        binding.chronometerTimer.base = liveStartedAt
        binding.chronometerTimer.start()
        binding.liveStats.root.visibility = View.VISIBLE
        binding.spinnerRight.visibility = View.GONE
        runStep(2)
    }

    /** The ready controls: the go-live button, enabled, and no timer. */
    open fun resetLiveUi() {
        val binding = getBinding<CameraLiveBinding>()
        liveStartedAt = 0L
        binding.btnGoLive.visibility = View.VISIBLE
        binding.btnGoLive.isEnabled = true
        binding.pbGoLive.visibility = View.GONE
        binding.pbEndStream.visibility = View.GONE
        binding.ivEndLive.visibility = View.GONE
        binding.chronometerTimer.stop()
        binding.chronometerTimer.visibility = View.GONE
        viewerCountJob?.cancel()
        viewerCountJob = null
        binding.liveStats.root.visibility = View.GONE
        binding.chatBox.visibility = View.GONE
        binding.headerView.root.visibility = View.GONE
        binding.spinnerRight.visibility = View.VISIBLE
        stopQualityMonitor()
    }

    /** Shows or hides the live chat (the chat button: CameraActionLambda2 kind 0). */
    open fun setChatVisible(visible: Boolean) {
        getBinding<CameraLiveBinding>().chatBox.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The switch-camera button (CameraActionLambda kind 3): CameraActionLambda2's kind 2 turns the camera. */
    fun switchCamera() {
        CameraActionLambda2(this, getBinding(), 2)()
    }

    /**
     * The camera was switched (CameraActionLambda2 kind 2): the flash button follows the new camera, and a running
     * preview goes on from it.
     */
    fun onCameraSwitched() {
        val cameraView = getBinding<CameraLiveBinding>().cameraView
        updateFlashVisibility(cameraView.camera.hasFlash())
        if (cameraView.isPreviewing) {
            cameraView.stopPreview()
            cameraView.startPreview()
        }
    }

    /**
     * The camera state step (app.callback.CallbackAdapter.updateLiveState): the preview turns by the camera's
     * [orientation] (degrees); the flash button shows only while a camera with a flash is [active].
     */
    fun applyCameraState(orientation: Int, active: Boolean) {
        val cameraView = getBinding<CameraLiveBinding>().cameraView
        cameraView.rotation = orientation.toFloat()
        updateFlashVisibility(active && cameraView.camera.hasFlash())
    }

    /** The switch-camera button works only while [enabled] (the state step disables it while a camera is active). */
    fun setSwitchEnabled(enabled: Boolean) {
        getBinding<CameraLiveBinding>().ivSwitchCamera.isEnabled = enabled
    }

    /** The preview of the camera facing [facing] (1: the front one) shows mirrored, as a front camera's picture is seen. */
    fun applyCameraFacing(facing: Int) {
        getBinding<CameraLiveBinding>().cameraView.scaleX = if (facing == 1) -1f else 1f
    }

    /**
     * Adds a chat refresh's [messages] that the list does not hold yet and shows the newest, unless the user is
     * scrolling the list or did so in the last 5 s (as LiveStatusSuspendLambda's chat step does).
     */
    fun addChatMessages(messages: List<*>) {
        val adapter = chatAdapter ?: return
        adapter.addNewItems(messages)
        if (adapter.itemCount > 0 && !isUserScrolling && System.currentTimeMillis() - lastUserScrollTime > 5000L) {
            getBinding<CameraLiveBinding>().fadingList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /** Adds one chat message (the host's own, once sent) unless the list holds it already. */
    fun addChatMessage(model: LiveChatModel) {
        addChatMessages(listOf(model))
    }

    /** A YouTube broadcast's live chat [chatId], as YouTube pages it: each answer's messages that the list lacks are added. */
    suspend fun refreshYouTubeChat(viewModel: YouTubeViewModel, chatId: String) {
        viewModel.streamChatMessages(chatId).collect { result ->
            val messages = (result as? DataResult.Success<*>)?.value as? List<*> ?: return@collect
            addChatMessages(messages.map { if (it is LiveChatMessage) YouTubeAuthRepository.toLiveChatModel(viewModel.repository, it) else it })
        }
    }

    /** The chat input's [message] (its Done: app.dashboard.EditorActionListener kind 1); the destinations with a live chat send it. */
    open fun sendMessage(message: String) {}

    /** Removes the chat row at [index] (a deleted message); -1 (no such message) changes nothing. */
    fun removeChatMessage(index: Int) {
        val adapter = chatAdapter ?: return
        if (index !in adapter.items.indices) return
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    /**
     * A chat row's more button: its menu drops down under it: delete the message (row 0, [onChatMenuAction]) and,
     * on others' messages, ban the author (row 1, [onChatMessageReceived]).
     */
    override fun onMessageAction(liveChatModel: LiveChatModel, view: View) {
        val menu = LayoutInflater.from(view.context).inflate(R.layout.popup_window, null)
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val ban = menu.requireViewById<View>(R.id.tvBanUser)
        ban.visibility = if (liveChatModel.isChatOwner) View.GONE else View.VISIBLE
        menu.requireViewById<View>(R.id.tvDeleteMessage).setOnClickListener(ChatMenuClickListener(popup, this, liveChatModel, 0))
        ban.setOnClickListener(ChatMenuClickListener(popup, this, liveChatModel, 1))
        popup.showAsDropDown(view)
    }

    /** The first row of a chat message's menu (delete the message); the destinations with chat moderation act on it. */
    open fun onChatMenuAction(model: LiveChatModel) {}

    /** The second row of a chat message's menu (ban its author); the destinations with chat moderation act on it. */
    open fun onChatMessageReceived(model: LiveChatModel) {}

    /** The created live's share links, in the share dialog (its rows copy one, its button shares them all). */
    fun showShareLinks(links: List<String?>) {
        ShareLinksDialogFragment().apply {
            arguments = bundleOf("SHARE_LINKS_KEY" to ArrayList(links.filterNotNull()))
        }.also { createPollDialog = it }.show(supportFragmentManager, "ShareLinksDialog")
    }

    /** The share dialog of the created live's links, kept for the share button (CameraActionLambda kind 19). */
    var createPollDialog: ShareLinksDialogFragment? = null

    /** The create-poll sheet (the poll button, CameraActionLambda kind 17), made once and reused. */
    var chatController: ShareOptionsSheet? = null

    /** The poll result button (CameraActionLambda kind 11): the results sheet, over the screen's ChatRepository. */
    open fun showPollResult() {
        PollResultFragment().show(supportFragmentManager, "PollResultDialog")
    }

    /** The interstitial after a live is created; no ad manager is joined to the camera screens, so none shows. */
    fun showInterstitialAd() {}

    /** The ad owed at the end of a stream; no ad manager is joined to the screen, so the debt is only cleared. */
    fun showAdIfLongStream() {
        alertPending = false
    }

    /** The settings store under the name the camera screen's actions read it (CameraActionLambda, CameraLiveAction). */
    fun getSharedPreferencesImp(): SettingsStore = preferencesHelper

    /** Mutes or unmutes the microphone of the live's audio engine (CameraActionLambda kind 12), when one is made. */
    fun setMicMuted(muted: Boolean) {
        audioMeterController?.setMuted(muted)
    }

    /** The cover button (CameraActionLambda kind 15): the picked picture becomes the preview's cover. */
    val videoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == RESULT_OK && uri != null) {
            selectedCover = uri
            getBinding<CameraLiveBinding>().ivCover.setImageURI(uri)
            setCoverVisible(true)
        }
    }

    /** Back before the login is done (CameraActionLambda kind 27): the screen's own back handling. */
    fun handleBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The overlay button (CameraActionLambda kind 4) shows the overlay controls over the preview once the screen is
     * started, trying [retryPolicy] times in all.
     */
    val retryPolicy = 2

    fun createOverlayPresenter(): Runnable = Runnable {
        getBinding<CameraLiveBinding>().groupOverlay.visibility = View.VISIBLE
    }

    /**
     * The panels the camera screen's action buttons open (CameraActionLambda: the filter panel, kinds 1 and 20,
     * [openEffectsPanel]; the background music, kind 9; the voice panel, kind 10, [openVoicePanel]); the refreshes after
     * an effect is unlocked (kinds 6-8) update the buttons' badges.
     */
    var filterPanelController: DrawerUiState? = null
    var alertViewModel: (() -> Unit)? = null
    var musicPanelTransition: (() -> Unit)? = null

    /**
     * The voice button: its panel ([voicePanelView]) opens through the voice changer's reward gate (LiveFeatureToggler
     * kind 3, then 1) and a second tap closes it (kind 4).
     */
    fun openVoicePanel() {
        if (voicePanelView.parent === featurePanel && featurePanel.visibility == View.VISIBLE) featureToggler(4)() else featureToggler(3)()
    }

    /** The music's and the face effects' unlock changed (CameraActionLambda kinds 6, 7): their buttons' badges follow. */
    fun refreshBackgroundMusic() = updateFeatureBadges()

    fun updateIxsaTorVisibility() = updateFeatureBadges()

    fun refreshVoiceChangerState() {}

    /** The voice button's badges, after a voice preset was picked (ViewBadgeRunnable kind 0). */
    fun updateVoicePresetBadge() {
        postFeatureBadge("voice_changer", 0)
    }

    fun onEffectSelected(effect: String, value: Any?) {}

    /** The screen's overlay view model: the picked filter and text overlay go to it (CameraLiveAction kinds 1 and 7). */
    val overlayViewModel: OverlayViewModel by viewModels()

    /** The controls over the preview dim while a panel is open over them (CameraLiveAction kind 0). */
    fun setChildrenDimmed(dimmed: Boolean) = setControlsAlpha(if (dimmed) 0.4f else 1f)

    /** The controls over the preview fade out, leaving the picture alone, and back (CameraLiveAction kind 20). */
    fun setViewsFaded(faded: Boolean) = setControlsAlpha(if (faded) 0f else 1f)

    private fun setControlsAlpha(alpha: Float) {
        val binding = getBinding<CameraLiveBinding>()
        for (i in 0 until binding.rootLayout.childCount) {
            val child = binding.rootLayout.getChildAt(i)
            if (child !== binding.cameraView) child.alpha = alpha
        }
    }

    /** The pet picked in the effects panel (PetDownloadTask), its picture's file; none until one is. */
    var pickedPet: java.io.File? = null

    /** The effects tab's "none" (CameraLiveAction kind 1): the picked pet goes. */
    fun releaseCaptureStreams() {
        pickedPet = null
    }

    /** A seasonal frame is on ([giftSprite], frames.SeasonalFrameJob's), which clearing the effects takes off. */
    var flashOn = false
    var giftSprite: overlay.AlertSprite? = null

    /**
     * The effects panel's library and its components' pieces (CameraLiveAction kind 6): the scoreboard drawn over the
     * picture (made when it is first picked) and the text overlay's editor; the library has nothing to load.
     */
    fun ensureEffectsLoaded() {}
    val scoreboardRenderer: scoreboard.ScoreboardRenderer? by lazy { app.live.ui2.ChatController(this) }
    var effectPanelController: ((Boolean) -> Unit)? = null

    /** The image component (CameraLiveAction kind 6): the picked picture is drawn over the preview. */
    val overlayPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode != RESULT_OK || uri == null) return@registerForActivityResult
        val file = java.io.File(cacheDir, "overlay_image")
        val copied = runCatching { contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }.getOrNull()
        val bitmap = if (copied != null) android.graphics.BitmapFactory.decodeFile(file.path) else null
        if (bitmap != null) openImageOverlayEditor(file.path, bitmap)
    }

    // end screen: LiveSuspendTask kind 13's saved-video block, Twitch end card account and no-end-screen step
    /** The end screen's saved-video block (LiveSuspendTask kind 13 releases the last one before it makes a new one). */
    var savedVideoBlock: app.items.SavedVideoController? = null

    /** The account the Twitch end card shows the live's clips and VOD for: Twitch's screen has one, the others none. */
    open fun twitchEndAccount(): app.live.stream.TwitchAuthManager? = null

    /** The Twitch end card (LiveSuspendTask kind 13 cancels the last one before it makes a new one). */
    var twitchEndCard: twitch.endscreen.SelmeRelController? = null

    /**
     * A live that left nothing to show (no details, no recorded part, no Twitch card: LiveSuspendTask kind 13) ends
     * without an end screen: the screen goes back to its ready state.
     */
    fun closeEndScreen() {
        endStream.rootView.visibility = View.GONE
        resetLiveUi()
    }

    // CameraLiveTask's steps (the camera's stop and start, the live's end, the overlays' release, the filter and pet tabs)
    /** The screen's views under the name its pieces read them (Java keeps getBinding()). */
    @get:JvmName("cameraBinding")
    val binding: CameraLiveBinding get() = getBinding()

    /** Runs CameraLiveTask's [step] on the screen's scope, at once (also while the screen goes: its scope is cancelled then). */
    fun runStep(step: Int) {
        lifecycleScope.launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { CameraLiveTask(this@CameraLiveActivity, step).run() }
    }

    /** The live ran on while the screen was paused; the camera's start sets the live's timer going again. */
    var isPaused2 = false

    fun restorePausedState() {
        isPaused2 = false
        binding.chronometerTimer.start()
    }

    /** The preview keeps the camera frames' shape (portrait: height by width) once their size is known. */
    fun adjustPreviewSize() {
        val cameraView = binding.cameraView
        val size = cameraView.previewSize ?: return
        val params = cameraView.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams ?: return
        params.dimensionRatio = "${size.height}:${size.width}"
        cameraView.layoutParams = params
    }

    /** The preview turns with the camera in use: a front camera's is mirrored. */
    fun updateCameraOrientation() {
        applyCameraFacing(binding.cameraView.camera.facing())
    }

    /** The frame presenter takes the frame size anew from the restarted camera's next frame. */
    fun updateFrameSize() {
        binding.cameraView.presenter.trackFrameSize = true
    }

    /** The text overlay drawn over the preview (applyTextOverlay), null while none is. */
    var textOverlaySprite: overlay.AlertSprite? = null

    /** Takes the images laid over the preview off (the text, a scrolling one too, the picture frame, the seasonal frame). */
    fun releaseOverlays() {
        val cameraView = binding.cameraView
        listOfNotNull(textOverlaySprite, frameSprite, giftSprite).forEach { cameraView.removeOverlay(it) }
        textOverlaySprite = null
        frameSprite = null
        giftSprite = null
        stopTextScroll()
    }

    /** The destination's name as the quality monitor reports it (YouTube's screen keeps getPlatform() for its report's name). */
    @JvmName("livePlatformName")
    fun getPlatform(): String = livePlatform

    /**
     * The effects button: the filter and pet tabs (CameraLiveTask step 7, made once) in the face effects panel, which opens
     * through the face effects' reward gate and closes on a second tap (LiveActionClickListener kind 0); a picked item goes
     * on the camera (CameraLiveAction kind 1).
     */
    fun openEffectsPanel() {
        val panel = binding.root.requireViewById<LinearLayout>(R.id.llEffectsPanel)
        if (panel.childCount == 0) lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val tabs = CameraLiveTask(this@CameraLiveActivity, 7).run() as List<Tab>
            val bar = OverlayTabBar(this@CameraLiveActivity)
            bar.setTabs(tabs) { item ->
                glRenderer?.activeItem = item
                CameraLiveAction(this@CameraLiveActivity, 1)(item)
            }
            panel.addView(bar)
        }
        effectsToggle.onClick(binding.root.requireViewById(R.id.ivEffects))
    }

    // quality nudge: the live quality chip over the preview, the plan in force and the live's monitor.
    /** The quality plan in force (the chip's onPlanApplied sets it); the live's monitor watches against it. */
    var filterHost: app.live.jobs.LiveQualityPlan? = null

    /** The live quality chip, its health pill and sheet, made over the screen's layout with the views. */
    internal var audioReceiver: app.live.jobs.LiveQualityChip? = null

    /** The live's monitor (CameraLiveTask step 2) and its loop (app.discover.expiry.LiveActionCoroutine kind 10); the loop stops with the live. */
    internal var chatStateHolder: app.live.jobs.QualityMonitor? = null
    var loadJob: Job? = null

    /** Makes the chip (above the go-live and end buttons) and applies the stored quality setting at the stored resolution. */
    fun attachQualityChip() {
        val anchors = app.proxy.InstallReferrerOwner(intArrayOf(R.id.btnGoLive, R.id.ivEndLive))
        val onPlanApplied = app.live.stream.DispatchingFunction(1, this, CameraLiveActivity::class.java, "applyQualityPlan",
            "applyQualityPlan(Lapp/live/jobs/LiveQualityPlan;)V", 0, 22)
        audioReceiver = app.live.jobs.LiveQualityChip(this, getBinding<CameraLiveBinding>().rootLayout, preferencesHelper, true, anchors, onPlanApplied)
        onPlanApplied(app.live.jobs.QualityPlanner.buildPlan(preferencesHelper.liveQuality, preferencesHelper.resolution, true))
    }

    // live quality plan: the plan's range (DispatchingFunction kind 22 sets them) and the bitrate controller it drives.
    /** The plan's ceiling and floor in kbps. */
    var configuredDelay = 0
    var bitrateLevel = 0
    /** The adaptive bitrate controller of a plan with ABR on (null with ABR off). */
    var bitrateController: app.bitrate.BitrateController? = null
    /** The recorder's stream configuration (the recording camera live sets it); kind 22 starts from its bitrate. */
    @JvmField var liveController: broadcast.StreamConfig? = null

    /** The live ended: the loop stops and the health pill goes. */
    fun stopQualityMonitor() {
        loadJob?.cancel()
        loadJob = null
        audioReceiver?.let { chip ->
            chip.isFinished = true
            chip.binding.root.visibility = View.GONE
        }
    }

    // click listeners, runnables, update lambdas
    /**
     * The end screen's ads (CameraLiveClickListener kind 1 releases them when the end screen closes): its loaded ad, its
     * pending load, the native callbacks set for it and its two native ad views. No ad manager is joined to the camera
     * screens, so none is set.
     */
    @JvmField
    var adHolder: ads.AdHolder? = null
    @JvmField
    var pendingTask: tasks.PendingTask? = null
    @JvmField
    var nativeCallbacks: com.appodeal.ads.NativeCallbacks? = null
    @JvmField
    var endScreenNativeAdView: com.appodeal.ads.nativead.NativeAdView? = null
    @JvmField
    var nativeAdView: com.appodeal.ads.nativead.NativeAdView? = null

    /** The ad settings: whether the ads are off (remove-ads bought). */
    fun getAdSettings(): SettingsStore = preferencesHelper

    /** Play's in-app review, asked for when the end screen closes (CameraLiveClickListener kind 1). */
    @JvmField
    var reviewManager: com.google.android.play.core.review.ReviewManager? = null

    /** The feedback prompt (CameraLiveClickListener kind 0) and the chat header (its chat kind); the camera screens have neither. */
    @JvmField
    var feedbackController: app.live.ui2.FeedbackController? = null
    @JvmField
    var chatHeader: chat.ChatHeader? = null

    /** The overlay view over the preview and the live overlay that CameraLiveRunnable refreshes; the camera screens have neither. */
    @JvmField
    var overlayView: View? = null
    @JvmField
    var liveOverlay: app.live.ui2.LiveOverlay? = null

    /** Lays the screen out again (CameraLiveRunnable actions 0 and 1). */
    fun updateLayout() {
        binding.rootLayout.requestLayout()
    }

    /** Redraws the preview's overlays (CameraLiveRunnable actions 2 and 3). */
    fun refreshOverlay() {
        binding.cameraView.invalidate()
    }

    // overlay editors: the text and image overlay panel and the overlay flows' collector
    /**
     * The text and image overlay editor at the foot of the preview (OverlayModeSwitch opens it for a text, the image
     * picker for an image): its apply hands the text to the overlay view model (CameraLiveAction kind 7) and the image's
     * place and scale to CameraOverlayFunction kind 1.
     */
    val textOverlayPanel: app.live.ui2.TextOverlayPanel by lazy {
        app.live.ui2.TextOverlayPanel(this).also { panel ->
            panel.onApply = CameraLiveAction(this, 7)
            panel.onApplyImage = app.live.ui2.CameraOverlayFunction(this, 1)
            getBinding<CameraLiveBinding>().rootLayout.addView(panel, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
    }

    /** Whether the overlay panel is open (toggleOverlayPanel keeps it). */
    val overlayPanelOpen = kotlin.jvm.internal.Ref.BooleanRef()

    /** The image picked for the image overlay (a copy in the cache), null before one is. */
    var overlayImagePath: String? = null

    /** The image overlay drawn over the preview (LiveStreamCoroutine kind 16), null while none is. */
    var alertSprite: overlay.AlertSprite? = null

    /** The poll asked for before the live, created once the live starts. */
    @JvmField
    var createPollModel: com.dalnetix.lily.live.model.CreatePollModel? = null

    /** The text and image buttons (CameraLiveAction kind 6) and the collectors of the overlay view model's picks (OverlayModelCoroutine). */
    private fun initOverlayEditors() {
        val binding = getBinding<CameraLiveBinding>()
        effectPanelController = app.live.ui2.OverlayModeSwitch(textOverlayPanel, this,
            checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_on)), binding.ivFlash,
            checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_off)), binding.llFlashPanel,
            textOverlayPanel.makeBackground(true), overlayPanelOpen, binding.root.requireViewById(R.id.ivText), textOverlayPanel)
        binding.root.requireViewById<View>(R.id.ivText).setOnClickListener { CameraLiveAction(this, 6)("text") }
        binding.root.requireViewById<View>(R.id.ivImage).setOnClickListener { CameraLiveAction(this, 6)("image") }
        binding.root.requireViewById<View>(R.id.ivScoreboard).setOnClickListener { CameraLiveAction(this, 6)("scoreboard") }
        val vm = overlayViewModel
        lifecycleScope.launch { app.context.FlowUtils.collectFlow(vm.textOverlayFlow, app.live.ui2.OverlayModelCoroutine(this@CameraLiveActivity, null, 0)) }
        lifecycleScope.launch { app.context.FlowUtils.collectFlow(vm.imageOverlayFlow, app.live.ui2.OverlayModelCoroutine(this@CameraLiveActivity, null, 1)) }
        lifecycleScope.launch { app.context.FlowUtils.collectFlow(vm.filterFlow, app.live.ui2.OverlayModelCoroutine(this@CameraLiveActivity, null, 2)) }
    }

    /** The picked image at [path] in the overlay editor's image mode: its preview, the position chips and apply. */
    fun openImageOverlayEditor(path: String, bitmap: android.graphics.Bitmap) {
        overlayImagePath = path
        val panel = textOverlayPanel
        panel.selectedIndex = 2
        panel.titleView.text = "Image overlay"
        panel.textInput.visibility = View.GONE
        panel.colorScroll.visibility = View.GONE
        panel.imageRow.visibility = View.GONE
        panel.positionRow.visibility = View.VISIBLE
        panel.imagePreview.visibility = View.VISIBLE
        panel.imagePreview.setImageBitmap(bitmap)
        panel.visibility = View.VISIBLE
    }

    // the picked filter on the GL renderer
    /** The GL program of the filter picked in the effects panel, on [glRenderer]; null while none is on. */
    var colorFilter: gpufilter.BaseFilter? = null

    /**
     * OverlayModelCoroutine mode 2: puts the picked filter's program on the camera's GL renderer in place of the one
     * before: the beauty filters are the edge-aware smoothing at full strength, Glow with its brightness lift. "Off",
     * and the colour filters, which have no program here, take the one before off.
     */
    fun applyFilter(model: com.dalnetix.lily.live.model.FilterModel) {
        val renderer = glRenderer ?: return
        val previous = colorFilter
        colorFilter = when (model.filterType) {
            com.dalnetix.lily.live.model.FilterType.BEAUTY -> app.ixsator.SmoothBrightenFilter(1f, 0f)
            com.dalnetix.lily.live.model.FilterType.BEAUTY_GLOW -> app.ixsator.SmoothBrightenFilter(1f, 0.05f)
            else -> null
        }
        colorFilter?.let { renderer.attachEffect(it) } ?: previous?.let {
            val queue = renderer.glQueue as app.gl.GlHandlerQueue
            queue.post { if (queue.filter === it) { it.destroy(); queue.filter = null } }
        }
    }

    /** The views a touch on the preview never counts as a control (CameraOverlayFunction kind 0): the preview itself. */
    fun isIgnoredForHitTest(view: View): Boolean = view === getBinding<CameraLiveBinding>().cameraView

    // layout pieces: the overlay controls' view groups, the feature buttons' badges, the scrolling text
    /** The overlay controls over the preview (CameraActionLambda kind 23), made on first use. */
    val overlayLayout: app.live.ui2.LiveOverlayLayout by lazy { CameraActionLambda(this, 23)() as app.live.ui2.LiveOverlayLayout }

    /**
     * The voice, effects and music buttons' badges (ViewBadgeRunnable kinds 0, 1, 2) for their rewarded features: while
     * the ads are on, "new" until the free use is spent, then the lock once no unlock window runs (as the live services
     * lock the voice changer).
     */
    fun updateFeatureBadges() {
        listOf("voice_changer", "face_effect", "bg_music").forEachIndexed { kind, feature -> postFeatureBadge(feature, kind) }
    }

    private fun postFeatureBadge(feature: String, kind: Int) {
        val prefs = preferencesHelper
        val gated = !prefs.isRemoveAds
        val freeUsed = prefs.isRewardFreeUsed(feature)
        val locked = gated && freeUsed && System.currentTimeMillis() >= prefs.getRewardUnlockUntil(feature)
        binding.root.post(app.live.ui2.ViewBadgeRunnable(this, gated && !freeUsed, locked, kind))
    }

    /** The frame the scrolling text was placed in (FrameOverlayScrollJob places it anew when the frame's size changes). */
    var activeFrame: geometry.Size2? = null

    /** The scrolling text's drawer and its loop, while an animated text overlay runs. */
    var textScroll: overlay.OverlayController? = null
    var textScrollJob: Job? = null

    /** Runs [model]'s text ([bitmap]) across the frame at its speed, entering from the left edge. */
    fun startTextScroll(model: com.dalnetix.lily.live.model.TextOverlayModel, bitmap: android.graphics.Bitmap) {
        val cameraView = binding.cameraView
        val controller = overlay.OverlayController(cameraView, bitmap)
        textScroll = controller
        val frame = cameraView.frameSize
        activeFrame = frame?.let { geometry.Size2(it) }
        val top = kotlin.jvm.internal.Ref.IntRef()
        if (frame != null) top.element = computeOverlayY(model.position, frame, controller.renderedHeight())
        val extent = kotlin.jvm.internal.Ref.IntRef().apply { element = controller.scrollExtent() }
        val offset = kotlin.jvm.internal.Ref.FloatRef().apply { element = -extent.element.toFloat() }
        textScrollJob = lifecycleScope.launch {
            app.live.ui2.FrameOverlayScrollJob(model.animationSpeed, this@CameraLiveActivity, controller, top, extent, offset).run(this)
        }
    }

    /** Stops the scrolling text and takes it off the frames. */
    fun stopTextScroll() {
        textScrollJob?.cancel()
        textScrollJob = null
        textScroll?.release()
        textScroll = null
    }

    /** The card alerts (Twitch's channel alerts, YouTube's paid and membership messages) show in over the picture, one after another. */
    internal val alertBanner by lazy {
        app.live.ui2.AlertBannerRenderer(getBinding<CameraLiveBinding>().cameraView, resources) {
            resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /** The quality spinner's resolutions, in its order (the recorder's start reads them too). */
    val resolutionList: List<String> get() = resources.getStringArray(R.array.resolution_array).toList()

    /** The image overlay drawn over the preview (LiveStreamCoroutine kind 16); a move of it (CameraLiveUpdateLambda kind 1) keeps its new place. */
    var overlayModel: com.dalnetix.lily.live.model.ImageOverlayModel? = null

    /** The quality spinner before the live: the stored resolution, and a pick is stored (CameraLiveUpdateLambda kind 0). */
    private fun initQualitySpinner() {
        val spinner = binding.spinnerRight
        val resolutions = resolutionList
        spinner.setItems(resolutions)
        resolutions.indexOf(preferencesHelper.resolution).takeIf { it >= 0 }?.let { spinner.selectItemByIndex(it) }
        spinner.setOnSpinnerItemSelectedListener<Any>(app.live.ui2.CameraLiveUpdateLambda(this, 0))
    }

    // reward unlock and feature panels: the reward-gated features (face effects, background music, voice
    // changer), the panels their buttons open (LiveActionClickListener, LiveFeatureToggler) and the tap focus
    /** The effects holder the feature panels refresh once one opens or closes: the frame panel's scenes (kit row, scene bar). */
    val effectLibrary: app.scene.BroadcastController get() = frameOverlay.sheetManager

    /**
     * Runs [onUnlocked] when the reward-gated [featureId] may be used: for a Pro user, during an unlock a rewarded video
     * bought, and once as its free try ([onStateChanged] then shows it spent). Else, while live, [lockedTitle] asks to unlock
     * it before going live ([beforeLiveMessage]); before the live a dialog ([icon]) offers a video for [rewardTitle] over
     * [rewardValue] and opens the reward gate (RewardGateActivity), whose unlock broadcast runs [onStateChanged] and
     * [onUnlocked] ([requestKey] holds the request while the gate is open).
     */
    fun showRewardUnlockDialog(featureId: String, requestKey: String, lockedTitle: Int, beforeLiveMessage: Int, icon: Int,
        rewardTitle: Int, rewardValue: Int, onStateChanged: () -> Any?, onUnlocked: () -> Any?) {
        val prefs = preferencesHelper
        if (prefs.isRemoveAds || System.currentTimeMillis() < prefs.getRewardUnlockUntil(featureId)) {
            onUnlocked()
            return
        }
        if (!prefs.isRewardFreeUsed(featureId)) {
            prefs.prefs.edit().putBoolean("reward_free_used_$featureId", true).apply()
            onStateChanged()
            onUnlocked()
            return
        }
        if (isStreaming()) {
            AlertDialog.Builder(this).setTitle(lockedTitle).setMessage(beforeLiveMessage).setPositiveButton(R.string.got_it, null).show()
            return
        }
        AlertDialog.Builder(this).setIcon(icon).setTitle(lockedTitle)
            .setMessage(getString(R.string.reward_unlock_offer, getString(rewardTitle), getString(rewardValue)))
            .setPositiveButton(R.string.reward_watch_ad) { _, _ ->
                pendingUnlocks[requestKey] = { onStateChanged(); onUnlocked() }
                registerRewardReceiver()
                startActivity(android.content.Intent(this, com.dalnetix.lily.live.activities.RewardGateActivity::class.java)
                    .putExtra("EXTRA_FEATURE_ID", featureId))
            }
            .setNegativeButton(R.string.reward_not_now, null)
            .show()
    }

    /** The unlocks waiting for the reward gate, by request; its unlock broadcast runs them (heard while the screen lives). */
    private val pendingUnlocks = LinkedHashMap<String, () -> Unit>()
    private var rewardReceiver: android.content.BroadcastReceiver? = null

    private fun registerRewardReceiver() {
        if (rewardReceiver != null) return
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
                val unlocked = pendingUnlocks.values.toList()
                pendingUnlocks.clear()
                unlocked.forEach { it() }
            }
        }
        ContextCompat.registerReceiver(this, receiver, android.content.IntentFilter("com.dalnetix.lily.live.ACTION_REWARD_UNLOCKED"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        rewardReceiver = receiver
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) runCatching { unregisterReceiver(receiver) }
        })
    }

    /** The panel the music and the voice changer show in (one at a time), under the preview's controls. */
    val featurePanel: LinearLayout get() = binding.root.requireViewById(R.id.llFeaturePanel)

    /** The voice changer's panel: each change is CameraLiveAction's (kinds 15-19): saved, and handed to the live's audio engine. */
    val voicePanelView: VoicePresetView by lazy {
        VoicePresetView(this).also { panel ->
            panel.presetListener = { name -> CameraLiveAction(this, 15)(AudioPreset.valueOf(name)) }
            panel.onIntensityChanged = CameraLiveAction(this, 16)
            panel.noiseFilterListener = CameraLiveAction(this, 17)
            panel.noiseGateListener = CameraLiveAction(this, 18)
            panel.monitorListener = CameraLiveAction(this, 19)
        }
    }

    /** The background music's panel (CameraLiveAction kinds 8-11: a track, pause, loop, volume), its level meter and headset receiver. */
    @Suppress("UNCHECKED_CAST")
    val musicPanelView: app.live.ui2.MusicControlPanel by lazy {
        app.live.ui2.MusicControlPanel(this).also { panel ->
            panel.onPlayTrack = CameraLiveAction(this, 8) as (app.live.ui2.Track) -> Unit
            panel.onPauseToggle = CameraLiveAction(this, 9) as (Boolean) -> Unit
            panel.onLoopChanged = CameraLiveAction(this, 10) as (Boolean) -> Unit
            panel.onMusicVolume = CameraLiveAction(this, 11) as (Int) -> Unit
        }
    }
    private val meterHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val musicMeter by lazy { camera.control.CameraTask(musicPanelView, this, featurePanel, meterHandler, 15) }
    private val noisyRegistered = kotlin.jvm.internal.Ref.BooleanRef()
    private val noisyReceiver by lazy { app.live.audio.BecomingNoisyReceiver(this, musicPanelView, 1) }

    /** A button's backdrop while its panel shows, and while it does not. */
    private val panelOpenBackdrop = android.graphics.drawable.ColorDrawable(0x66FFFFFF)
    private val panelClosedBackdrop = android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT)

    /**
     * The music and voice panels' switch ([index]: 2 the music's gate, then 0 opens it; 3 the voice changer's gate, then
     * 1; 4 closes both): opening one closes the flash panel, the overlay editor and the other.
     */
    fun featureToggler(index: Int): app.live.ui2.LiveFeatureToggler {
        val binding = binding
        return app.live.ui2.LiveFeatureToggler(this, checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_on)), binding.ivFlash,
            checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_flash_off)), binding.llFlashPanel, textOverlayPanel.makeBackground(true),
            overlayPanelOpen, binding.root.requireViewById(R.id.ivText), textOverlayPanel, panelOpenBackdrop, panelClosedBackdrop, featurePanel,
            meterHandler, musicMeter, musicPanelView, noisyRegistered, noisyReceiver, panelOpenBackdrop, panelClosedBackdrop, featurePanel,
            voicePanelView, index)
    }

    /** The face effects panel's button: opens it through the face effects' gate, closes it on a second tap. */
    val effectsToggle: app.live.ui2.LiveActionClickListener by lazy {
        val effectsIcon = checkNotNull(ContextCompat.getDrawable(this, R.drawable.ic_face_effect))
        app.live.ui2.LiveActionClickListener(binding.root.requireViewById(R.id.llEffectsPanel), this, textOverlayPanel.makeBackground(true),
            binding.root.requireViewById(R.id.ivEffects), effectsIcon, textOverlayPanel, effectsIcon, overlayPanelOpen,
            binding.root.requireViewById(R.id.ivText))
    }

    /** The music button (CameraActionLambda kind 9: its gate, or a second tap closing it, LiveActionClickListener kind 1) and the preview's tap focus. */
    private fun initFeaturePanels() {
        val closeMusic = app.live.ui2.LiveActionClickListener(this, panelOpenBackdrop, panelClosedBackdrop, featurePanel, meterHandler,
            musicMeter, musicPanelView, noisyRegistered, noisyReceiver)
        val musicButton = binding.root.requireViewById<View>(R.id.ivMusic)
        alertViewModel = {
            if (musicPanelView.parent === featurePanel && featurePanel.visibility == View.VISIBLE) closeMusic.onClick(musicButton) else featureToggler(2)()
        }
        musicButton.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 9), 9))
        binding.cameraView.setOnTouchListener(app.live.ui2.CameraTouchHandler(binding.cameraView))
    }

    // description editor: a tap on the description box opens its editor dialog (CameraControlClickListener kind 2)
    private fun initDescriptionEditor() {
        val description = getBinding<CameraLiveBinding>().edtDescription
        // The box shows the text; it is written in the editor, whose Done (or closing) puts it back here.
        description.isFocusable = false
        description.setOnClickListener(app.live.ui2.CameraControlClickListener(overlayLayout, 2))
    }

    // the pro strip and the Pro lock: the picked Pro scene kit or frame of a user without Pro
    /** The Pro lock of the picked scene kit and frame: its PRO badge, the paywall and the switch to free items. */
    val proLock: launcher.ComposeLauncher by lazy { launcher.ComposeLauncher(this) }

    /**
     * The frame panel's refreshes put the PRO badge up or down (ProBadgeBuilder kind 1); the go-live button, while not
     * live, asks to unlock or drop the Pro items before it goes on (app.live.ui2.ProStripTouchListener).
     */
    private fun initProStrip() {
        val lock = proLock
        @Suppress("UNCHECKED_CAST")
        frameOverlay.onRefresh = app.live.ui2.ProBadgeBuilder(lock, 1) as () -> Unit
        binding.btnGoLive.setOnTouchListener(app.live.ui2.ProStripTouchListener({ isStreaming() }, lock))
        lock.launch()
    }
}
