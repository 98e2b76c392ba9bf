package com.dalnetix.lily.live.activities.audiolive

import java.io.File
import app.media.handlers.SceneThemes
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.camera.AudioConfig
import app.live.audio.AudioLiveActionHandler
import app.live.audio.BecomingNoisyReceiver
import android.content.IntentFilter
import app.live.audio.AudioLiveResultCallback
import app.live.audio.AudioLiveSettingsHandler
import app.live.audio.SceneThemePicker
import app.live.audio.ToggleVisibilityAction
import app.media.handlers.PipCorner
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme
import app.live.dialog2.ChatInputDialog
import app.live.ui2.MusicControlPanel
import app.live.ui2.Track
import app.live.ui2.VoicePresetView
import app.voice.AudioPreset
import android.media.AudioDeviceInfo
import android.media.AudioManager
import app.live.ui2.MusicPreviewPlayer
import camera.control.CameraTask
import app.media.handlers.SceneState
import app.media.handlers.AudioLiveSettings
import app.media.handlers.SceneRenderLoop
import app.media.handlers.FrameCapture
import app.media.handlers.CameraDeviceCallback
import app.media.handlers.ImageAvailableHandler
import app.camera2.NamedHandlerThread
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.audio.AudioLiveViewModelLambda
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import app.accountlink.OverlayViewModel
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.audio.AudioChatAdapter
import app.live.audio.AudioLiveInsetsListener
import app.live.audio.AudioLiveStreamBindingFactory
import app.live.audio.runAudioLiveShutdown
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import databinding.ActivityAudioLiveStreamBinding
import player.state.PlaybackListener
import player.state.StreamStatus
import session.StreamSession

/**
 * The stream this screen saved (OverlayViewModel, STREAM_DATA_KEY, as JSON); null when none was saved. (An extension,
 * so that a screen's own `streamData` property keeps its getter's name.)
 */
inline fun <reified T> AudioLiveActivity.getStreamData(): T? {
    val json = getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY") ?: return null
    return try {
        com.google.gson.Gson().fromJson(json, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Base of the audio-only live screens (one per destination). Each destination's screen sets its go-live button
 * in [setupViews]; [startStreaming] starts the session with [streamConfig], the end button asks
 * [requestEndStream]; the session's states (0 idle, 1 starting, 3 running, 4 stopping) reach [handleStreamEvent],
 * where each screen picks its own steps; the starters switch the controls with
 * [showGoLiveProgress], [prepareLiveUi], [showGoLiveButton] and [showPrePublishUi].
 * The base holds Hilt's activity component manager for its screens' Hilt_ bases (the injector's cases fill
 * [sharedPreferencesImp]), so the screens' view models (RtmpViewModel, LiveAccountViewModel...) come from Hilt's
 * view-model factory (app/di/RepositoryComponent).
 */
abstract class AudioLiveActivity : AppCompatActivity(), PlaybackListener, GeneratedComponentManager<Any> {
    lateinit var sharedPreferencesImp: app.streaming.SettingsStore

    private val componentManager by lazy { bw.b_2(this) }

    override fun generatedComponent(): Any = componentManager.z()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = a80.b_2.D(this, super.defaultViewModelProviderFactory)

    lateinit var binding: ActivityAudioLiveStreamBinding

    var streamSession: StreamSession? = null

    /** What the session streams to; the destination's screen sets it before [startStreaming]. */
    var streamConfig: Any? = null

    /** The recorder's recording was ended from its end button (its idle state then tells that the file is saved). */
    var isRecording = false

    /** What hears the session's states: the screen itself ([handleStreamEvent]) unless a destination hands its own. */
    open val sessionListener: PlaybackListener get() = this

    /** The screen's saved state (the created stream, kept across re-creation under STREAM_DATA_KEY). */
    @Suppress("UNCHECKED_CAST")
    private val liveStateViewModel: OverlayViewModel by ViewModelLazy(OverlayViewModel::class, AudioLiveViewModelLambda(this, 1) as () -> ViewModelStore,
        AudioLiveViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, AudioLiveViewModelLambda(this, 2) as () -> CreationExtras)

    fun getLiveViewModel(): OverlayViewModel = liveStateViewModel

    /** The user asked the stream to end (the end button); the idle state then brings the ready state back. */
    var endingStream = false

    /** The live's audio engine (microphone, music mixing, voice effects); made when the session runs, gone at its end. */
    @JvmField
    var audioEngine: AudioConfig? = null

    /** Plays the picked background music before the stream runs (once live, [audioEngine] plays it). */
    var audioRouteHelper: MusicPreviewPlayer? = null

    /** The music panel, while it is shown. */
    var musicPlayerView: MusicControlPanel? = null

    /** The preview plays music (before the stream runs). */
    var musicActive = false

    /** The picked track's asset path, kept to play again. */
    var pendingMusicPath: String? = null

    var micEnabled = true
    var monitorEnabled = false

    /** The music volume, 0 to 100. */
    var frameRate = 100
    var videoBitrate = 0

    /** Whether a finger is on the chat list, and when it last left it (services.Callback2 kind 13). */
    @JvmField
    var autoScrollPaused = false
    @JvmField
    var lastMessageTime = 0L

    /** The picture-in-picture camera shows over the scene ([setPipEnabled] switches it). */
    var pipEnabled = false
        private set

    /** The scene the audio live shows: its theme, cover and the picture-in-picture camera's corner. */
    val sceneState = SceneState()

    /** The live's picture: the scene as painted, with the engine's levels as bars; the loop paints it on the stream surface. */
    val sceneSettings = AudioLiveSettings()
    val sceneRenderLoop = SceneRenderLoop(sceneSettings)

    /** The app's settings (the injector sets [sharedPreferencesImp]). */
    val prefs: app.streaming.SettingsStore get() = sharedPreferencesImp

    /** Hands a message typed in the chat input to the destination's chat. */
    var chatListener: ChatInputDialog.ChatListener? = ChatInputDialog.ChatListener { sendChatMessage(it) }

    /** The cover picture's pick (AudioLiveActionHandler kind 0); the answer goes to AudioLiveResultCallback kind 1. */
    @Suppress("UNCHECKED_CAST")
    val pickCoverImage: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        AudioLiveResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    /** The camera permission the picture-in-picture camera asks (AudioLiveResultCallback kind 0 answers). */
    @Suppress("UNCHECKED_CAST")
    val requestCameraPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        AudioLiveResultCallback(this, 0) as ActivityResultCallback<Boolean>)

    /** Turns the picture-in-picture camera on or off; its button shows which. */
    fun setPipEnabled(enabled: Boolean) {
        pipEnabled = enabled
        binding.ivCameraPip.isSelected = enabled
        sceneSettings.lastFrame?.release()
        sceneSettings.lastFrame = if (enabled) openPipCamera() else null
    }

    /**
     * Opens the front camera into the scene's frame capture (its corner paints [FrameCapture.latestBitmap]):
     * CameraDeviceCallback starts the capture session into a 640x480 image reader, whose frames
     * ImageAvailableHandler hands on, on a thread of its own. Null without a camera.
     */
    private fun openPipCamera(): FrameCapture? {
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: manager.cameraIdList.firstOrNull() ?: return null
        val capture = FrameCapture()
        capture.rotation = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        val thread = NamedHandlerThread("AudioLivePipCamera").also { it.start() }
        capture.backgroundThread = thread
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2)
        capture.imageReader = reader
        reader.setOnImageAvailableListener(ImageAvailableHandler(capture), handler)
        try {
            manager.openCamera(id, CameraDeviceCallback(capture, reader, handler), handler)
        } catch (e: Exception) {
            capture.release()
            return null
        }
        return capture
    }

    /** The picked cover picture (a file the pick copied) becomes the scene's background. */
    fun loadCover(path: String) {
        sceneState.background = BitmapFactory.decodeFile(path)
        sceneSettings.coverArt = sceneState.background
    }

    /**
     * The scene button: the scene sheet (themes, cover pick and removal, the picture-in-picture camera's corner) opens
     * in the panel over the controls, showing the scene's current choices; a second tap closes it.
     */
    @Suppress("UNCHECKED_CAST")
    fun toggleScenePanel() {
        if (closePanel(SceneThemePicker::class.java, 0)) return
        val picker = SceneThemePicker(this)
        picker.onThemeSelected = AudioLiveSettingsHandler(this, 0) as (SceneTheme) -> Unit
        picker.onPipCornerSelected = AudioLiveSettingsHandler(this, 1) as (PipCorner) -> Unit
        picker.onPickCover = { AudioLiveActionHandler(this, 0)() }
        picker.onClearCover = { clearCover(picker) }
        sceneState.theme?.let { picker.setSelected(it.id) }
        sceneState.layer?.let { picker.setPipCorner(it) }
        picker.setHasCover(sceneState.background != null)
        showPanel(picker)
    }

    /**
     * The voice button: the voice panel (presets, strength, noise filter and gate, and the monitor while a headset is
     * connected) opens showing the saved settings; each change is saved and goes to the engine. A second tap closes it.
     */
    @Suppress("UNCHECKED_CAST")
    fun toggleVoicePanel() {
        if (closePanel(VoicePresetView::class.java, 1)) return
        val panel = VoicePresetView(this)
        panel.presetListener = { name -> AudioLiveSettingsHandler(this, 2)(AudioPreset.valueOf(name)) }
        panel.onIntensityChanged = AudioLiveSettingsHandler(this, 3) as (Int) -> Unit
        panel.noiseFilterListener = AudioLiveSettingsHandler(this, 4) as (Boolean) -> Unit
        panel.noiseGateListener = AudioLiveSettingsHandler(this, 5) as (Boolean) -> Unit
        panel.monitorListener = AudioLiveSettingsHandler(this, 13) as (Boolean) -> Unit
        panel.setMonitorVisible(isHeadsetConnected())
        panel.setMonitorState(monitorEnabled)
        panel.applyState(runCatching { AudioPreset.valueOf(prefs.voicePreset) }.getOrDefault(AudioPreset.OFF),
            prefs.voiceIntensity, prefs.isVoiceNoiseFilter, prefs.isVoiceNoiseGate)
        showPanel(panel)
    }

    /**
     * The music button: the music panel (play/pause, stop, the music volume, and the monitor, usable with a headset)
     * opens; before the stream runs its music plays through [audioRouteHelper], once live through [audioEngine]. A
     * second tap closes it.
     */
    @Suppress("UNCHECKED_CAST")
    fun toggleMusicPanel() {
        if (closePanel(MusicControlPanel::class.java)) {
            unregisterNoisyReceiver()
            return
        }
        val panel = musicPlayerView ?: MusicControlPanel(this).also { musicPlayerView = it }
        panel.onPlayTrack = AudioLiveSettingsHandler(this, 7) as (Track) -> Unit
        panel.onPauseToggle = AudioLiveSettingsHandler(this, 8) as (Boolean) -> Unit
        panel.onStop = { AudioLiveActionHandler(this, 1)() }
        panel.onMusicVolume = AudioLiveSettingsHandler(this, 10) as (Int) -> Unit
        panel.setMonitorAvailable(isHeadsetConnected())
        panel.monitorSwitch.setOnCheckedChangeListener { _, on -> AudioLiveSettingsHandler(this, 13)(on) }
        showPanel(panel)
        // While the panel shows, its level meter follows the live's audio engine every 40 ms; hiding the panel ends it.
        val meter = levelMeter ?: CameraTask(panel, this, panel, meterHandler, 10).also { levelMeter = it }
        meterHandler.removeCallbacks(meter)
        meterHandler.post(meter)
        // While the panel shows, a headset's coming and going switches its monitor (registered once).
        if (noisyReceiver == null) {
            val receiver = BecomingNoisyReceiver(this, panel, 0)
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            filter.addAction(Intent.ACTION_HEADSET_PLUG)
            registerReceiver(receiver, filter)
            noisyReceiver = receiver
        }
    }

    /** The music panel's level meter (camera.control.CameraTask kind 10) and the main-thread handler it runs on. */
    private var levelMeter: CameraTask? = null
    private val meterHandler = Handler(Looper.getMainLooper())

    /** Hears the headset's unplugging and plugging while the music panel shows. */
    private var noisyReceiver: BecomingNoisyReceiver? = null

    private fun unregisterNoisyReceiver() {
        val receiver = noisyReceiver ?: return
        noisyReceiver = null
        try {
            unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
    }

    /** Whether the sound goes to a headset (wired, USB or Bluetooth), where the host can hear the live without feedback. */
    fun isHeadsetConnected(): Boolean {
        val audioManager = AudioLiveActionHandler(this, 2)() as AudioManager
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_USB_HEADSET || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }
    }

    /** The panel over the controls shows [panel] in place of what it showed. */
    private fun showPanel(panel: View) {
        val container = binding.panelContainer
        // The panel it replaces is hidden (a hidden music panel's level meter stops).
        container.getChildAt(0)?.visibility = View.GONE
        container.removeAllViews()
        panel.visibility = View.VISIBLE
        container.addView(panel)
        container.visibility = View.VISIBLE
    }

    /**
     * Closes the panel when it shows a [type] (its button's second tap); false when it does not. The scene and voice
     * panels are toggled by their buttons' ToggleVisibilityAction ([toggleMode] 0 and 1), which hides the shown panel.
     */
    private fun closePanel(type: Class<out View>, toggleMode: Int = -1): Boolean {
        val container = binding.panelContainer
        if (container.visibility != View.VISIBLE || !type.isInstance(container.getChildAt(0))) return false
        if (toggleMode >= 0) ToggleVisibilityAction(this, container.getChildAt(0) as LinearLayout, toggleMode).invoke()
        else container.getChildAt(0).visibility = View.GONE
        container.visibility = View.GONE
        return true
    }

    /** The sheet's cover removal: the saved cover path is cleared and the scene has no cover. */
    fun clearCover(picker: SceneThemePicker) {
        prefs.prefs.edit().putString("audio_live_cover_path", "").apply()
        sceneState.background = null
        sceneSettings.coverArt = null
        picker.setHasCover(false)
    }

    /** The live chat's list (chatBox): the messages a destination receives and the host's own. */
    var chatAdapter: AudioChatAdapter? = null

    /** The account that goes live; null when none is signed in. */
    abstract fun getCurrentUser(): UserModel?

    /** The screen opened with no saved stream: it stays ready to go live; a destination hides the fields it does not use. */
    open fun onStreamDataMissing() {}

    /** The session runs (state 3): a destination starts what goes with its live (its chat). */
    open fun onStreamStart() {}

    /** A message the host typed for the live chat; the destinations with a chat send it. */
    open fun sendChatMessage(message: String) {}

    /** Adds [model] to the chat list and shows it (the list keeps its newest message at the bottom). */
    fun addChatMessage(model: LiveChatModel) {
        val adapter = chatAdapter ?: return
        adapter.add(model)
        // Not while a finger is on the list, nor for 5 s after it left (services.Callback2 kind 13).
        if (!autoScrollPaused && System.currentTimeMillis() - lastMessageTime > 5000L) {
            binding.chatBox.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /** The chat list shows [models] in place of what it showed (a destination's chat refresh). */
    fun showChatMessages(models: List<LiveChatModel>) {
        val adapter = chatAdapter ?: return
        while (adapter.itemCount > 0) adapter.removeAt(adapter.itemCount - 1)
        models.forEach { addChatMessage(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        audioRouteHelper = MusicPreviewPlayer(this)
        binding = AudioLiveStreamBindingFactory(layoutInflater)
        setContentView(binding.root)
        chatAdapter = AudioChatAdapter(this)
        binding.chatBox.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.chatBox.adapter = chatAdapter
        binding.chatBox.setOnTouchListener(com.dalnetix.lily.live.services.Callback2(this, 13))
        // The scene is painted on the stream surface while that surface lives.
        sceneSettings.activityRef = this
        binding.previewSurface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = sceneRenderLoop.start(holder.surface)
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) = sceneRenderLoop.stop()
        })
        // The controls' own margins are kept as the base that the system-bar and cutout insets add to.
        fun margins(view: View) = view.layoutParams as ViewGroup.MarginLayoutParams
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, AudioLiveInsetsListener(this,
            margins(binding.layoutBottomPanel).bottomMargin, margins(binding.btnGoLive).bottomMargin,
            margins(binding.ivClose).topMargin, margins(binding.hostInfo.root).topMargin, margins(binding.spPrivacy).topMargin))
        setupViews()
        restoreScene()
    }

    /**
     * The scene the sheet saved on an earlier launch (AudioLiveSettingsHandler kinds 0 and 1 keep the theme's id and
     * the picture-in-picture camera's corner "so the running scene and the next launch agree", AudioLiveResultCallback
     * kind 1 the cover's file): the launch shows it again.
     */
    fun restoreScene() {
        SceneThemes.themes.firstOrNull { it.id == prefs.theme }?.let { AudioLiveSettingsHandler(this, 0)(it) }
        PipCorner.values().firstOrNull { it.name == prefs.pipCorner }?.let { AudioLiveSettingsHandler(this, 1)(it) }
        prefs.prefs.getString("audio_live_cover_path", null)?.takeIf { File(it).isFile }?.let { loadCover(it) }
    }

    open fun setupViews() {
        binding.ivEndLive.setOnClickListener { AudioLiveActionHandler(this, 4)() }
        binding.ivClose.setOnClickListener { AudioLiveActionHandler(this, 3)() }
        binding.ivMic.setOnClickListener { AudioLiveActionHandler(this, 5)() }
        binding.ivCameraPip.setOnClickListener { AudioLiveActionHandler(this, 6)() }
        binding.ivChat.setOnClickListener { AudioLiveActionHandler(this, 7)() }
        binding.tvChatInput.setOnClickListener { AudioLiveActionHandler(this, 8)() }
        binding.ivTheme.setOnClickListener { toggleScenePanel() }
        binding.ivVoice.setOnClickListener { toggleVoicePanel() }
        binding.ivMusic.setOnClickListener { toggleMusicPanel() }
        showPrePublishUi(null)
        hideChatControls()
    }

    /** The chat's input and unread dot start hidden; the recorder, which has no chat, hides its chat button and view count too. */
    open fun hideChatControls() {
        binding.tvChatInput.visibility = View.GONE
        binding.viewChatUnreadDot.visibility = View.GONE
    }

    override fun onDestroy() {
        // A stream still running ends with its screen.
        val session = streamSession
        if (session != null && session.status.state != 0) session.stopStream()
        audioRouteHelper?.release()
        sceneRenderLoop.stop()
        sceneSettings.lastFrame?.release()
        unregisterNoisyReceiver()
        levelMeter?.let { meterHandler.removeCallbacks(it) }
        super.onDestroy()
        componentManager.a()
    }

    /** Starts the session; the go-live button is held until the session answers. */
    open fun startStreaming() {
        beginSession()
    }

    private fun beginSession() {
        endingStream = false
        showGoLiveProgress()
        val session = StreamSession(this)
        streamSession = session
        session.start(streamConfig, sessionListener)
    }

    /** Starts the session to the ingest server [host]:[port]/[app] (rtmps when [tls]) with the stream [key]. */
    fun startLive(host: String, key: String, app: String, port: Int, tls: Boolean) {
        streamConfig = (if (tls) "rtmps://" else "rtmp://") + host + ":" + port + "/" + app + "/" + key
        beginSession()
    }

    /** The end button: a running session is stopped; with none the screen goes back to the pre-publish state. */
    open fun requestEndStream() {
        endingStream = true
        val session = streamSession
        if (session != null && session.status.state != 0) {
            binding.pbEndStream.visibility = View.VISIBLE
            session.stop(sessionListener)
            if (session.status.state != 0) return
        }
        streamSession = null
        showPrePublishUi(null)
    }

    override fun onStateChanged(status: StreamStatus) {
        val copy = StreamStatus(status)
        runOnUiThread { handleStreamEvent(copy) }
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }

    /**
     * Shared handling of a session state; each destination's screen adds its own steps after it. Idle after the end
     * button stops the timer and clears the chat (runAudioLiveShutdown's phase 0); idle without it (the stream
     * dropped) tells the user to check the network and goes back to the pre-publish state (phase 1).
     */
    open fun handleStreamEvent(status: StreamStatus) {
        binding.pbEndStream.visibility = if (status.state == 4) View.VISIBLE else View.GONE
        if (status.state == 3) {
            if (audioEngine == null) audioEngine = AudioConfig()
            onStreamStart()
        }
        if (status.state == 0) {
            audioEngine = null
            val phase = if (endingStream) 0 else 1
            lifecycleScope.launch { runAudioLiveShutdown(this@AudioLiveActivity, phase) }
        }
    }

    /** The first row of a chat message's menu; the destinations with chat moderation act on it. */
    open fun onChatMessageSent(liveChatModel: LiveChatModel) {}

    /** The second row of a chat message's menu; the destinations with chat moderation act on it. */
    open fun onChatMessageReceived(liveChatModel: LiveChatModel) {}

    /**
     * Shows the screen's chat (Restream's web chat, the other destinations' message list) or hides both chat boxes,
     * as the chat button (AudioLiveActionHandler kind 7) and the starters ask.
     */
    fun setChatVisible(visible: Boolean) {
        onChatVisibilityChanged(visible)
        if (visible) {
            setPanelVisible(if (this is RestreamAudioLiveActivity) binding.webChatBox else binding.chatBox, true)
        } else {
            setPanelVisible(binding.chatBox, false)
            setPanelVisible(binding.webChatBox, false)
        }
    }

    /** The chat is being shown or hidden ([setChatVisible]); a destination refreshes what it shows. */
    open fun onChatVisibilityChanged(isVisible: Boolean) {}

    /** The live's viewer views, as the destination shows them (Facebook hides the count of an "Only me" live). */
    open fun updateViewerViews() {}

    /** The chat's input shows while the live's chat is on (LiveChatVisibilityCoroutine kinds 14/15, once the video is live). */
    fun setChatEnabled(enabled: Boolean) {
        binding.tvChatInput.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** Shows or hides one of the screen's panels. */
    fun setPanelVisible(panel: View, visible: Boolean) {
        panel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The session is starting (the destinations' starters call this on state 1): the go-live button is held and its
     * progress shows.
     */
    fun showGoLiveProgress() {
        binding.btnGoLive.isEnabled = false
        binding.pbGoLive.visibility = View.VISIBLE
    }

    /** The go-live button is given back, enabled, with the label [text]; its progress goes. */
    fun showGoLiveButton(text: Int) {
        binding.btnGoLive.setText(text)
        binding.btnGoLive.isEnabled = true
        binding.pbGoLive.visibility = View.GONE
    }

    /** The live controls (state 3, running): the go-live button gives way to the timer and the end button. */
    fun prepareLiveUi() {
        binding.btnGoLive.visibility = View.GONE
        binding.pbGoLive.visibility = View.GONE
        binding.ivEndLive.visibility = View.VISIBLE
        binding.chronometerTimer.visibility = View.VISIBLE
        binding.chronometerTimer.base = android.os.SystemClock.elapsedRealtime()
        binding.chronometerTimer.start()
    }

    /**
     * The pre-publish state (state 0, idle, and the screen's start): the go-live button, enabled, and no timer.
     * [avatarUrls] are the host's pictures a destination has found (null: none); the first goes to the header.
     */
    fun showPrePublishUi(avatarUrls: List<String?>?) {
        binding.btnGoLive.visibility = View.VISIBLE
        binding.btnGoLive.isEnabled = true
        binding.pbGoLive.visibility = View.GONE
        binding.pbEndStream.visibility = View.GONE
        binding.ivEndLive.visibility = View.GONE
        binding.chronometerTimer.stop()
        binding.chronometerTimer.visibility = View.GONE
        val avatar = binding.hostInfo.ivAvatar
        val url = avatarUrls?.firstOrNull { it != null }
        if (url != null && avatar is ImageView) Glide.with(this).load(url).into(avatar)
    }
}
