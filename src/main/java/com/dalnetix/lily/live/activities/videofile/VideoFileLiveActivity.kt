package com.dalnetix.lily.live.activities.videofile

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.LiveAccountViewModel
import app.ads4.NativeAdLoader2
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.background.ActivityVideoFileInflater
import app.background.FileFacts
import app.background.MediaErrorHandler
import app.background.PlaybackControlListener
import app.background.VideoFileActionJob
import app.background.VideoFileActions
import app.background.VideoFileCardBinder
import app.background.VideoFileItem
import app.background.VideoFileProgressJob
import app.callbacks2.RowAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Job
import app.background.VideoFileResultListener
import app.background.VideoFileViewModelLambda
import app.background.loadVideoFile
import app.live.dialog2.BroadcastSetupFragment
import app.live.dialog2.ChatInputDialog
import app.live.ext.onClick
import com.google.android.material.snackbar.Snackbar
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamInputModel
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import player.state.PlaybackListener
import player.state.StreamStatus
import session.FileStreamSession

/**
 * Base of the video-file live screens (one per destination), as CameraLiveActivity is the camera screens' base: instead
 * of the camera it streams a video file the user picks. The screen shows the picked file in a card (VideoFileCardBinder,
 * the `ui`); the go-live button runs [startLive], the destination's screen gathers its stream data in
 * [prepareLiveStream] and hands the ingest address to [startStream]. The file session reports its states (0 idle,
 * 1 starting, 3 running, 4 stopping) to [onLiveStateChanged]. When the file ends, VideoFileActionJob mode 3 plays it
 * again (replay chosen) or ends the live; once the session is idle, mode 1 ends the live on the destination
 * ([endLive]) and shows the end panel ([finishLive]).
 * The base holds Hilt's activity component manager for its screens' Hilt_ bases (whose injector cases 6-10 fill
 * [sharedPreferencesImp] and [reminderScheduler]), so each screen's view model comes from Hilt's view-model factory
 * (app/di/RepositoryComponent).
 */
abstract class VideoFileLiveActivity : AppCompatActivity(), PlaybackListener, GeneratedComponentManager<Any> {

    private val componentManager by lazy { bw.b_2(this) }

    override fun generatedComponent(): Any = componentManager.z()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = a80.b_2.D(this, super.defaultViewModelProviderFactory)

    lateinit var sharedPreferencesImp: app.streaming.SettingsStore
    lateinit var reminderScheduler: app.reminders.ReminderScheduler

    /** The signed-in accounts (the account view model of Hilt's factory, through VideoFileViewModelLambda: 0 factory, 1 store, 2 extras). */
    @Suppress("UNCHECKED_CAST")
    val accountViewModel: LiveAccountViewModel by ViewModelLazy(
        LiveAccountViewModel::class,
        VideoFileViewModelLambda(this, 1) as () -> ViewModelStore,
        VideoFileViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        VideoFileViewModelLambda(this, 2) as () -> CreationExtras,
    )

    /** The screen's binding (app.binding.LivePlayerBinding, from ActivityVideoFileInflater); its helpers cast it. */
    lateinit var binding: ViewBinding

    /** The file card: its views follow the picked file and the live state. */
    lateinit var ui: VideoFileCardBinder

    /** The session sending the file; null until the first go-live. */
    var liveManager: FileStreamSession? = null

    /** The picked video and what was read of it. */
    var videoUri: Uri? = null
    var videoDetails: FileFacts? = null

    /** The preview's player, once the video view has prepared the file. */
    var player: MediaPlayer? = null

    /** What the stream input sheet returned (title, description, privacy) for the destinations that create a live. */
    var streamInput: StreamInputModel? = null

    /** A live was started on the destination and has not been ended there yet. */
    var embedListener = false

    /** The live ended by itself at the end of the file (no replay). */
    var adShowing = false

    /** How many times the file was sent again from its start (replay). */
    var faceDetected = 0

    /** Whether a finger is on the chat, and when it last left it (services.Callback2 kind 5). */
    @JvmField
    var touchActive = false
    @JvmField
    var lastTouchTime = 0L

    /** The live's public link, once the destination gives one (shared and copied from the link row). */
    var onBackPressedCallback: String? = null

    /** The saved videos' list (VideoFileProgressJob mode 0 fills it); a tap shows that video on the card. */
    val adapter: RowAdapter by lazy {
        RowAdapter { item -> lifecycleScope.launch { (item as VideoFileItem).uri.getRealPathFromURIWithThumbFile(this@VideoFileLiveActivity) } }
    }

    /** The progress row (VideoFileProgressJob's loop while live): the user's drag on the seek bar, the second sent, and the first bitrate seen. */
    var isSeeking = false
    var elapsedSeconds = 0L
    var initialBitrate = 0
    private var progressJob: Job? = null

    /** The end panel's native ad (VideoFileActions kind 8), once the panel asked for one. */
    var nativeAdLoader: NativeAdLoader2? = null

    /** Sends what the host types in the chat input (the Chat button); null where the app sends no chat to the destination. */
    open val showAds: ChatInputDialog.ChatListener? get() = null

    private var fullscreen = false

    private lateinit var pickVideo: ActivityResultLauncher<Intent>

    /** The destination's name, shown on the card and sent with the analytics events. */
    abstract fun platformName(): String

    /** The go-live button's label while no live runs. */
    open val liveButtonText: Int get() = R.string.start_live

    /** The destination shows landscape videos with side bars. */
    open val pillarbox: Boolean get() = false

    private val playerBinding: app.binding.LivePlayerBinding get() = binding as app.binding.LivePlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        val livePlayer = ActivityVideoFileInflater(layoutInflater)
        binding = livePlayer
        setContentView(livePlayer.root)
        ui = VideoFileCardBinder(livePlayer, platformName(), pillarbox)
        val results = VideoFileResultListener(this)
        pickVideo = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), results)
        supportFragmentManager.setFragmentResultListener(STREAM_INPUT_REQUEST, this, results)
        initViews()
        playerBinding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        playerBinding.listView.adapter = adapter
        lifecycleScope.launch { VideoFileProgressJob(this@VideoFileLiveActivity, 2).invoke(this) }
        lifecycleScope.launch { VideoFileProgressJob(this@VideoFileLiveActivity, 0).invoke(this) }
    }

    /** The accounts were checked (VideoFileProgressJob mode 2): the destination's screen shows its account on the card. */
    open fun onAccountChecked() {
    }

    /** The send queue's fill (0..1) and the video bitrate, on the progress row. */
    fun updateNetworkStatus(queueLoad: Float, bitrate: Int) {
        playerBinding.infoTextTen.text = getString(R.string.vfl_network_stats, bitrate / 1000, (queueLoad * 100).toInt())
    }

    open fun initViews() {
        val b = playerBinding
        b.headingText.setOnClickListener { pickVideo() }
        b.infoTextOne.setOnClickListener { pickVideo() }
        // The screen's own actions (VideoFileActions: 3 back, 4 and 9 share the live link, 7 ends the live, 10 copies
        // the link, 11 the chat input).
        b.avatarImage.onClick(VideoFileActions(3, this))
        b.iconImageTwo.setOnClickListener(PlaybackControlListener(this, 0))
        b.primaryButton.setOnClickListener { if (isStreaming()) VideoFileActions(7, this)() else startLive() }
        b.chatPanel.btnBack.setOnClickListener { finish() }
        b.iconImageFour.onClick(VideoFileActions(4, this))
        b.chatPanel.btnShareReplay.onClick(VideoFileActions(4, this))
        b.tertiaryButton.onClick(VideoFileActions(9, this))
        b.secondaryButton.onClick(VideoFileActions(10, this))
        b.nameText.onClick(VideoFileActions(11, this))
        b.videoView.setOnPreparedListener { mp ->
            player = mp
            b.seekBar.max = (mp.duration / 1000).coerceAtLeast(0)
        }
        b.videoView.setOnErrorListener(MediaErrorHandler(this, 0))
        b.videoView.setOnCompletionListener {
            if (isStreaming()) lifecycleScope.launch { VideoFileActionJob(this@VideoFileLiveActivity, 3).invoke(this) }
        }
        setLiveButtonText(liveButtonText)
    }

    /** Opens the system picker for a video; the result comes back to VideoFileResultListener. */
    fun pickVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE)
        pickVideo.launch(intent)
    }

    override fun onDestroy() {
        // A stream still running ends with its screen.
        if (isStreaming()) liveManager?.stop()
        super.onDestroy()
        componentManager.a()
    }

    /** The go-live button: without a file there is nothing to send; else the button is held while the data is gathered. */
    open fun startLive() {
        if (videoUri == null) {
            Toast.makeText(this, R.string.vfl_pick_first, Toast.LENGTH_SHORT).show()
            return
        }
        showLoading()
        // A signed-in destination that creates a live asks title, description and privacy first (the stream
        // input sheet, app.live.dialog2.BroadcastSetupFragment); its answer comes back to VideoFileResultListener,
        // then [createLive].
        if (asksStreamInput()) {
            BroadcastSetupFragment().show(supportFragmentManager, "BroadcastSetupFragment")
        } else {
            prepareLiveStream()
        }
    }

    /** The go-live asks the stream input sheet first (the YouTube, Facebook and Twitch screens, once signed in). */
    open fun asksStreamInput(): Boolean = false

    /** Gathers what the destination needs and calls [startStream]; a screen without stream data gives the button back. */
    open fun prepareLiveStream() {
        resetLiveUi()
    }

    /** Starts sending the picked file to [url] (the ingest address with the stream key); the preview plays from the start. */
    fun startStream(url: String) {
        val uri = videoUri ?: return
        val session = FileStreamSession(this, uri)
        liveManager = session
        adShowing = false
        session.start(url, this)
        playerBinding.videoView.seekTo(0)
        playerBinding.videoView.start()
    }

    /** Starts sending to [host] with the stream [key] appended (the ingest address and key a destination gives). */
    fun startStream(key: String, host: String) {
        startStream(if (key.isEmpty()) host else host.trimEnd('/') + "/" + key)
    }

    /** The live's title: the stream input sheet's, else the picked file's name. */
    fun liveTitle(): String = streamInput?.title ?: playerBinding.infoTextSeven.text.toString()

    /** A destination step failed: the button comes back under [text] and [message] is told, with a Retry (VideoFileActions 0). */
    fun onLiveStepFailed(text: Int, message: String) {
        resetLiveUi()
        setLiveButtonText(text)
        Snackbar.make(playerBinding.rootLayout, message, Snackbar.LENGTH_LONG)
            .setAction(R.string.vfl_retry) { VideoFileActions(0, this)() }
            .show()
    }

    /** Goes live again after a failed step (the failure's Retry); a stream already running is left alone. */
    fun retryStream() {
        if (!isStreaming()) startLive()
    }

    /** The live's public [link] (the destination's broadcast gives it): kept for share and copy, shown in the link row. */
    fun showShareLink(link: String?) {
        onBackPressedCallback = link
        val b = playerBinding
        b.infoTextEight.text = link
        b.footerBar.visibility = if (link != null) View.VISIBLE else View.GONE
        b.iconImageFour.visibility = b.footerBar.visibility
    }

    /** No account of the destination is signed in: nothing can be created there. */
    fun onSignInNeeded() {
        resetLiveUi()
        Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
    }

    fun isStreaming(): Boolean = liveManager?.isPlaying == true

    /** Ends the stream: the session's idle state comes back through [onLiveStateChanged]. */
    fun stopStreaming() {
        val session = liveManager
        if (session == null || !session.isPlaying) {
            resetLiveUi()
            return
        }
        playerBinding.pbEndStreamOrNull()?.visibility = View.VISIBLE
        session.stop()
    }

    override fun onStateChanged(status: StreamStatus) {
        val copy = StreamStatus(status)
        runOnUiThread { onLiveStateChanged(copy) }
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }

    /** 1 holds the button, 3 shows the live controls, 0 ends the live on the destination (VideoFileActionJob mode 1). */
    open fun onLiveStateChanged(state: StreamStatus) {
        when (state.state) {
            1 -> showLoading()
            3 -> {
                embedListener = true
                showLiveState()
                progressJob?.cancel()
                progressJob = lifecycleScope.launch { VideoFileProgressJob(this@VideoFileLiveActivity, 3).invoke(this) }
            }
            0 -> {
                resetLiveUi()
                lifecycleScope.launch { VideoFileActionJob(this@VideoFileLiveActivity, 1).invoke(this) }
            }
        }
    }

    /** Holds the go-live button while a step runs. */
    fun showLoading() {
        playerBinding.primaryButton.isEnabled = false
    }

    /** The go-live button, ready again under [text] (a step ended or failed). */
    fun setLiveButtonText(text: Int) {
        playerBinding.primaryButton.isEnabled = true
        playerBinding.primaryButton.setText(text)
    }

    /** The live controls: the end button, the timer and the live badge. */
    open fun showLiveState() {
        val b = playerBinding
        // The Chat button, where the destination takes the host's messages (the card follows it in setEnding).
        b.nameText.visibility = if (showAds != null) View.VISIBLE else View.GONE
        ui.setEnding(true)
        b.primaryButton.isEnabled = true
        b.primaryButton.setText(R.string.end_live)
        b.infoTextNine.visibility = View.VISIBLE
        b.timer.visibility = View.VISIBLE
        b.timer.base = SystemClock.elapsedRealtime()
        b.timer.start()
    }

    /** The ready controls: the go-live button, enabled, and no timer. */
    open fun resetLiveUi() {
        val b = playerBinding
        b.nameText.visibility = View.GONE
        ui.setEnding(false)
        b.primaryButton.isEnabled = true
        b.pbEndStreamOrNull()?.visibility = View.GONE
        b.infoTextNine.visibility = View.GONE
        b.timer.stop()
        b.timer.visibility = View.GONE
        setLiveButtonText(liveButtonText)
    }

    /** Ends the live on the destination (the destinations that created one override it). */
    open fun endLive() {
        embedListener = false
    }

    /** Shows the end panel (its replay shared by the live link, if any, and its native ad, VideoFileActions 8); [onDone] runs once it is shown. */
    fun finishLive(onDone: Runnable?) {
        embedListener = false
        val panel = playerBinding.chatPanel
        panel.root.visibility = View.VISIBLE
        panel.btnShareReplay.visibility = if (onBackPressedCallback != null) View.VISIBLE else View.GONE
        VideoFileActions(8, this)()
        onDone?.run()
    }

    /** The live's input from the stream input sheet (kept in [streamInput]): the destination gathers its stream data. */
    open fun createLive(model: StreamInputModel) {
        prepareLiveStream()
    }

    /** Resets the go-live button to [text] after a step that did not start a live. */
    fun setLiveAction(text: Int) {
        resetLiveUi()
        setLiveButtonText(text)
    }

    /** A chat row's menu: delete the message (action 1) or ban its author (action 0, where [canBan]), as the camera screens' menu. */
    fun showChatMenu(model: LiveChatModel, view: View, canBan: Boolean) {
        val menu = LayoutInflater.from(view.context).inflate(R.layout.popup_window, null)
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val ban = menu.requireViewById<View>(R.id.tvBanUser)
        ban.visibility = if (canBan && !model.isChatOwner) View.VISIBLE else View.GONE
        menu.requireViewById<View>(R.id.tvDeleteMessage).setOnClickListener { popup.dismiss(); onChatMessageAction(model, 1) }
        ban.setOnClickListener { popup.dismiss(); onChatMessageAction(model, 0) }
        popup.showAsDropDown(view)
    }

    /** A chat row's menu action (0 ban, 1 delete); the destinations with chat moderation act on it. */
    open fun onChatMessageAction(model: LiveChatModel, action: Int) {
    }

    /** Full screen hides the system bars around the preview. */
    fun setFullscreen(on: Boolean) {
        fullscreen = on
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (on) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun app.binding.LivePlayerBinding.pbEndStreamOrNull(): View? = rootLayout.findViewById(R.id.pbEndStream)

    companion object {
        /** The stream input sheet's fragment-result key (app.live.dialog2's sheet; its payload is under STREAM_INPUT_DATA_KEY). */
        const val STREAM_INPUT_REQUEST = "INPUT_STREAM_RESULT_KEY"
    }
}

/** Reads the picked video and shows it on the screen (app.background's loadVideoFile). */
suspend fun Uri.getRealPathFromURIWithThumbFile(activity: VideoFileLiveActivity) = loadVideoFile(activity, this)
