package com.dalnetix.lily.live.activities.videoedit

import android.graphics.RectF
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.activity.result.ActivityResultLauncher
import app.dialogs.ExitConfirmDialog
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import ads.BackPressCallback
import ads.VoiceRecorder
import app.blur.BlurRegionView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.EditorFactoryCallback
import app.callbacks2.EditorResultCallback
import app.callbacks2.ToolbarClickListener
import app.callbacks2.VoiceCountdownCoroutine
import androidx.media3.common.Effect
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import app.callbacks2.LayoutChangeListener
import app.callbacks2.PlayerListener
import app.callbacks2.PlayerPrepareTask
import app.callbacks2.PlayerStateListener
import app.callbacks2.VideoEditTask
import app.callbacks2.SliderChangeListener
import app.callbacks2.SliderValueListener
import app.callbacks2.VideoEditClickHandler
import app.callbacks2.VolumeSliderListener
import ef.BlurRegion
import java.io.File
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.binding.VideoEditBinding
import app.blur.SeekListener
import app.callbacks2.LoadMediaTask
import app.callbacks2.ClipUpdateAction
import app.callbacks2.MainHandlerHolder
import app.callbacks2.MusicPlayerController
import app.callbacks2.OverlayItem
import app.callbacks2.ToolbarAction
import app.callbacks2.Qr
import app.callbacks2.Text
import app.callbacks2.TextInputLambda
import app.host.DeferredCall
import app.live.stream.ActionLambda
import app.callbacks2.MusicTrackLoader
import app.callbacks2.SourceRange
import app.callbacks2.SpeedSelectListener
import app.callbacks2.Tool
import app.callbacks2.ToolMenu
import app.callbacks2.ToolRegistry
import app.callbacks2.TrimSliderTouchListener
import app.callbacks2.VideoMetadataLoader
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.videoedit.views.FrameTimelineView
import com.google.android.material.slider.Slider
import kotlinx.coroutines.launch
import viewutils.PickedAudio

/**
 * The simple video editor: opens the video handed in the intent's data (`extra_tool_id` names the
 * tool to open first), shows it with a frame timeline, and keeps the edits (trim, speed, flips,
 * colour adjustments, volume) that the tool panels of app/callbacks2 set.
 */
class VideoEditSimpleActivity : Hilt_VideoEditSimpleActivity(), ExitConfirmDialog.Listener {

    /** The settings store ads.ActivityInjector's case 3 writes. */
    lateinit var sharedPrefsHelper: app.streaming.SettingsStore

    lateinit var mBinding: VideoEditBinding

    var videoUri: Uri? = null
    var initialTool: String = ""
    var currentTool: String? = null
    var durationMs: Long = 0L
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var trimStartMs: Long = 0L
    var trimEndMs: Long = 0L
    var currentPositionMs: Long = 0L
    var isSeeking: Boolean = false
    var hasUserChanges: Boolean = false
    /** The cut tool's removed range (its timeline handles); none while the end is not past the start. */
    var cutStartMs: Long = 0L
    var cutEndMs: Long = 0L
    /** Set when the editor was opened from a retention notice (nothing opens it so yet). */
    var fromRetention: Boolean = false
    /** The editor saves a short (`extra_save_as_short`, EditorFactoryCallback kind 3). */
    val isShortsMode: Lazy<Boolean> = lazy { EditorFactoryCallback(this, 3)() as Boolean }

    // Edits; the colour values are media3's neutral 0 (Brightness, Contrast, saturation of HslAdjustment).
    var playbackSpeed: Float = 1f
    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false
    var brightness: Float = 0f
    var contrast: Float = 0f
    var saturation: Float = 0f
    var volume: Float = 1f
    var muted: Boolean = false
    /** The compress tool's short side in pixels (app.live.stream.ActionLambda sets it); 0 keeps the source's size. */
    var compressShortSide: Int = 0

    // Logo overlay: the picked image and the one shown (circle-cropped or not), its size and place
    // (offsets -1..1 from the preview centre, y up).
    var logoSourceBitmap: Bitmap? = null
    var logoBitmap: Bitmap? = null
    var logoCircle: Boolean = false
    var logoScale: Float = 0.25f
    var logoOffsetX: Float = 0f
    var logoOffsetY: Float = 0f

    /** The timed text and QR overlays over the preview; their edits count as the user's changes. */
    val timedOverlays: MainHandlerHolder by lazy { EditorFactoryCallback(this, 5)() as MainHandlerHolder }

    /** The timed overlays' host (EditorFactoryCallback kind 5). */
    val insetsListener by lazy {
        DeferredCall(this) {
            if (timedOverlays.items.isNotEmpty()) hasUserChanges = true
            refreshEffectChips()
        }
    }

    /** The timeline's range listener of the timed-overlay tools (setupFrameTimeline). */
    private var rangeListener: ((SourceRange) -> SourceRange)? = null

    // Voice-over take; voiceRecordStartMs is the clock time at which the preview started playing
    // under the recording (0 until it does).
    private val voiceTake by lazy { EditorFactoryCallback(this, 0)() as VoiceRecorder }
    var voiceRecordStartMs: Long = 0L
    /** The voice panel's record button, the take's countdown job and the clock time the take started. */
    var voiceRecordButton: TextView? = null
    var voiceRecordJob: kotlinx.coroutines.Job? = null
    var voiceRecordBaseMs: Long = 0L
    /** The preview position at which the take started (set by VoiceCountdownCoroutine). */
    var voiceRecordPositionMs: Long = 0L
    var voiceVolume: Float = 1f
    var voiceRecordFile: File? = null
    var voiceStartOffsetMs: Long = 0L
    var voiceDurationMs: Long = 0L

    // Blur: the whole picture ("full") or regions ("region").
    var blurEnabledFlag: Boolean = false
    var blurMode: String = "full"
    val blurRegions: MutableList<BlurRegion> = ArrayList()
    /** The regions as last captured from the overlay (ProxyAdapter.snapshotRegions), and whether that ran. */
    var regionsCaptured: Boolean = false
    val savedRegions: MutableList<BlurRegion> = ArrayList()
    var blurRadius: Float = 10f

    // The preview: ExoPlayer on the source video, with speed, volume and flips applied.
    // (media3-transformer's CompositionPlayer, which would show every edit, is not served.)
    @JvmField
    var player: Player? = null
    /** A seek waiting for the preview to be prepared (PlayerPrepareTask clears it). */
    @JvmField
    var pendingSeekMs: Long? = null
    @JvmField
    var previewPlayer: ExoPlayer? = null
    /** The editor's ready mark: app.callbacks2.EditorFactoryCallback kind 1 sets it, ActionDispatcher kind 2 clears it. */
    var videoEditReady = false
    /** The blur regions' view over the preview. */
    @JvmField
    var blurOverlayView: BlurRegionView? = null
    /** Player errors retried so far (PlayerListener), at most [maxRetries]. */
    var initRetryCount: Int = 0
    val maxRetries: Int = 3
    var pendingSeekTask: Runnable? = null
    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying && !isSeeking) showPosition(p.currentPosition)
            mBinding.playerView.postDelayed(this, 100L)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <I> launcher(contract: ActivityResultContract<I, *>, mode: Int): ActivityResultLauncher<I> =
        registerForActivityResult(contract as ActivityResultContract<I, Any?>, EditorResultCallback(this, mode))

    val recordAudioPermissionLauncher = launcher(ActivityResultContracts.RequestPermission(), 0)
    val pickVideoLauncher = launcher(ActivityResultContracts.GetContent(), 1)
    /** Picks the logo image (EditorResultCallback mode 2). */
    val pickMusicLauncher = launcher(ActivityResultContracts.GetContent(), 2)
    /** Picks the music file (mode 3). */
    val pickVoiceLauncher = launcher(ActivityResultContracts.GetContent(), 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_edit_simple)
        mBinding = bind(requireViewById(R.id.rootView))
        videoUri = intent.data
        initialTool = intent.getStringExtra("extra_tool_id") ?: ""
        mBinding.playButton.setOnClickListener(ToolbarClickListener(this, 5))
        requireViewById<View>(R.id.btnChangeVideo).setOnClickListener(ToolbarClickListener(this, 0))
        requireViewById<View>(R.id.btnBack).setOnClickListener(ToolbarClickListener(this, 1))
        requireViewById<View>(R.id.btnExport).setOnClickListener(ToolbarClickListener(this, 3))
        mBinding.playerView.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        mBinding.timeline.setSeekListener(object : SeekListener {
            override fun onSeekStart() {
                isSeeking = true
                player?.playWhenReady = false
            }
            override fun onSeeking(positionMs: Long) = seekTo(positionMs)
            override fun onSeekEnd(positionMs: Long) {
                isSeeking = false
                // The trim tool's handles set the kept range.
                if (currentTool == "trim") {
                    trimStartMs = mBinding.timeline.trimStartMs
                    trimEndMs = mBinding.timeline.trimEndMs
                    hasUserChanges = true
                    refreshEffectChips()
                } else if (currentTool == "cut") {
                    cutStartMs = mBinding.timeline.trimStartMs
                    cutEndMs = mBinding.timeline.trimEndMs
                    hasUserChanges = true
                } else {
                    // A timed overlay's handles set the range it shows in.
                    rangeListener?.invoke(SourceRange(mBinding.timeline.trimStartMs, mBinding.timeline.trimEndMs))
                }
                seekTo(positionMs)
            }
        })
        mBinding.seekSlider.addOnSliderTouchListener(TrimSliderTouchListener(this))
        mBinding.seekSlider.addOnChangeListener(SliderChangeListener(this, 0))
        if (videoUri == null) finish() else initEditor()
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))
    }

    /** Back with unsaved edits asks first (app.dialogs.ExitConfirmDialog); without any, the editor closes. */
    fun handleBack() {
        if (!hasUserChanges) {
            EditorFactoryCallback(this, 2)()
            return
        }
        val dialog = ExitConfirmDialog()
        dialog.arguments = Bundle().apply { putBoolean("remove_ads", sharedPrefsHelper.isRemoveAds) }
        dialog.show(supportFragmentManager, "exit_confirm")
    }

    override fun onStay() = Unit

    override fun onExit() {
        EditorFactoryCallback(this, 2)()
    }

    /** The toolbar's leave button (ToolbarClickListener kind 1): as back. */
    fun showExitDialog() = handleBack()

    // The export's state: the toolbar's Export (ToolbarClickListener kind 3) starts one, its listener
    // (ads.ActivityHolder kind 1) ends it; an end that comes while [isPaused] waits in [pendingExport].
    var exportJob: kotlinx.coroutines.Job? = null
    var isExporting = false
    var isPaused = false
    var pendingExport: Pair<String?, androidx.media3.transformer.ExportException?>? = null
    var transformer: Transformer? = null
    /** An interstitial shows over the export (adcallbacks.ExportInterstitialCallbacks). */
    var hasPendingExit = false

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        val result = pendingExport ?: return
        pendingExport = null
        onExportFinished(result.first, result.second)
    }

    fun getOverlayController(): MainHandlerHolder = timedOverlays

    fun isCutActive(): Boolean = cutEndMs > cutStartMs

    fun hasTrimOrCut(): Boolean = trimStartMs > 0L || trimEndMs in 1 until durationMs || isCutActive()

    /** The recorded voice-over as a sequence of the export, from where it was recorded. */
    fun buildVoiceOverlay(): EditedMediaItemSequence? {
        val file = voiceRecordFile ?: return null
        val item = MediaItem.Builder().setUri(Uri.fromFile(file)).build()
        // Silence until the take's start; the export starts at the timeline's start.
        val gapMs = voiceStartOffsetMs - getTimelineStart()
        val sequence = EditedMediaItemSequence.Builder()
        if (gapMs > 0L) sequence.addGap(gapMs * 1000L)
        return sequence.addItem(EditedMediaItem.Builder(item).build()).build()
    }

    /** The voice-over take starts after its countdown (VoiceCountdownCoroutine), from the current position. */
    fun startVoiceRecording() {
        if (voiceRecordJob?.isActive == true) return
        val position = currentPositionMs
        voiceRecordJob = lifecycleScope.launch { VoiceCountdownCoroutine.countdown(this@VideoEditSimpleActivity, position) }
    }

    /** The export ended: a saved video is shown in the exported dialog; a failure is logged. */
    fun onExportFinished(path: String?, error: androidx.media3.transformer.ExportException?) {
        mBinding.overlayVideoSave.visibility = View.GONE
        if (path == null) {
            android.util.Log.w("VideoEditSimple", "export failed", error)
            return
        }
        // The dialog reads its video from its arguments.
        val dialog = app.dialogs.VideoExportedDialog()
        dialog.arguments = Bundle().apply {
            putString("video_path", path)
            putBoolean("remove_ads", sharedPrefsHelper.isRemoveAds)
        }
        dialog.show(supportFragmentManager, "video_exported")
    }

    override fun onDestroy() {
        mBinding.playerView.removeCallbacks(progressTask)
        mBinding.playerView.player = null
        player?.release()
        player = null
        previewPlayer = null
        if (musicTrackCreated) musicTrack.playerController.release()
        super.onDestroy()
    }

    /** Reads the video's length and size, then sets up the timeline and the first tool (LoadMediaTask). */
    fun initEditor() {
        val uri = videoUri ?: return
        lifecycleScope.launch { LoadMediaTask(this@VideoEditSimpleActivity, uri).loadVideoInfo() }
    }

    fun readMusic(uri: Uri): PickedAudio? = VideoMetadataLoader(this, uri, null, 0).invokeSuspend(Unit) as PickedAudio?

    private var musicTrackCreated = false
    /** The music clips (EditorFactoryCallback kind 4 plays them). */
    val timelineHelper by lazy {
        musicTrackCreated = true
        MusicTrackLoader(SourceRange(trimStartMs, trimEndMs))
    }
    private val musicTrack by lazy {
        timelineHelper.also { it.playerController = EditorFactoryCallback(this, 4)() as MusicPlayerController }
    }

    fun getMusicController(): MusicPlayerController = musicTrack.playerController

    /** The music follows the preview (once there is music). */
    private fun syncMusic() {
        if (musicTrackCreated && musicTrack.clips.isNotEmpty()) musicTrack.playerController.syncPlayer()
    }

    /** The music clips of the edit, spanning the trimmed video by default. */
    fun getEditorViewModel(): MusicTrackLoader = musicTrack

    @Suppress("UNCHECKED_CAST")
    fun readVideoInfo(uri: Uri): Triple<Long, Int, Int> =
        VideoMetadataLoader(this, uri, null, 1).invokeSuspend(Unit) as Triple<Long, Int, Int>

    /** The preview player on the video, from [positionMs]. */
    fun preparePreview(positionMs: Long, paused: Boolean) {
        val uri = videoUri ?: return
        val p = player ?: ExoPlayer.Builder(this).build().also {
            previewPlayer = it
            it.addListener(PlayerListener(this, 0))
            it.addListener(PlayerStateListener(this))
            it.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    mBinding.playButton.setImageResource(
                        if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
                    syncMusic()
                }
            })
            player = it
            mBinding.playerView.player = it
        }
        p.setMediaItem(MediaItem.fromUri(uri))
        pendingSeekMs = positionMs
        PlayerPrepareTask(this, p, positionMs, !paused).run()
        if (paused) p.playWhenReady = false
        applyEdits()
    }

    /** The preview player on the video from [positionMs] (VideoEditTask's retry after a player error). */
    fun preparePlayer(positionMs: Long, playWhenReady: Boolean) = preparePreview(positionMs, !playWhenReady)

    fun getVoiceRecorder(): VoiceRecorder = voiceTake

    fun isVoiceRecording(): Boolean = voiceTake.isRecording()

    /** Ends the voice-over at the end of playback (PlayerStateListener). */
    fun stopVoiceOver() = finishVoiceRecording(stop = true)

    /**
     * Ends the voice-over take: a usable take becomes the edit's voice track, placed where the preview
     * was when it started; with [stop] the preview is paused too.
     */
    fun finishVoiceRecording(stop: Boolean) {
        voiceRecordJob?.cancel()
        voiceRecordJob = null
        val take = voiceTake.stop()
        if (stop) setPreviewPlaying(false)
        if (take != null) {
            voiceRecordFile?.delete()
            voiceRecordFile = take.file
            voiceDurationMs = take.durationMs
            voiceStartOffsetMs = voiceRecordPositionMs
            refreshEffectChips()
        }
        voiceRecordStartMs = 0L
        // The preview played muted under the take.
        schedulePreviewApply()
        refreshVoicePanel()
    }

    /** Applies the speed and volume edits to the preview. */
    fun schedulePreviewApply() {
        mBinding.playerView.post { applyEdits() }
    }

    private fun applyEdits() {
        val p = player ?: return
        p.playbackParameters = PlaybackParameters(playbackSpeed)
        p.volume = if (muted) 0f else volume.coerceAtMost(1f)
        mBinding.playerView.scaleX = if (flipHorizontal) -1f else 1f
        mBinding.playerView.scaleY = if (flipVertical) -1f else 1f
    }

    /** Prepares the player again with the current edits, at the current position. */
    fun rebuildPlayer() {
        val p = player ?: return
        val wasPlaying = p.playWhenReady
        preparePreview(currentPositionMs, !wasPlaying)
    }

    fun rebuildIfPlaying() {
        if (isPreviewPlaying()) rebuildPlayer() else applyEdits()
    }

    /** Shows the paused frame again after an edit, once the edits stop coming for 150 ms. */
    fun scheduleDebouncedSeek() {
        pendingSeekTask?.let { mBinding.playerView.removeCallbacks(it) }
        val task = Runnable {
            rebuildPlayer()
            pendingSeekTask = null
        }
        pendingSeekTask = task
        mBinding.playerView.postDelayed(task, 150L)
    }

    fun isPreviewPlaying(): Boolean = player?.playWhenReady == true

    fun setPreviewPlaying(playing: Boolean) {
        player?.playWhenReady = playing
    }

    fun togglePlayback() {
        val p = player ?: return
        // At the trim end playback starts again from the trim start.
        if (!p.playWhenReady && currentPositionMs >= trimEndMs) seekTo(trimStartMs)
        p.playWhenReady = !p.playWhenReady
    }

    /** A slider seek stays within the kept (trimmed) range. */
    fun clampToTimeline(positionMs: Long): Long =
        positionMs.coerceIn(trimStartMs, if (trimEndMs > trimStartMs) trimEndMs else durationMs.coerceAtLeast(trimStartMs))

    fun seekTo(positionMs: Long) {
        val ms = positionMs.coerceIn(0L, durationMs)
        player?.seekTo(ms)
        showPosition(ms)
        syncMusic()
    }

    private fun showPosition(ms: Long) {
        currentPositionMs = ms
        if (timedOverlays.items.isNotEmpty()) timedOverlays.updateVisibilityAt(ms)
        mBinding.timeline.setCurrentPosition(ms)
        mBinding.currentTimeText.text = formatTime(ms)
        // The seek slider reads in percent of the length (SliderChangeListener).
        if (durationMs > 0L) mBinding.seekSlider.value = ms.coerceAtMost(durationMs) * 100f / durationMs
    }

    fun startProgressUpdates() {
        mBinding.playerView.removeCallbacks(progressTask)
        mBinding.playerView.post(progressTask)
    }

    /** The seek slider (0..100 % of the video) turns on once the length is known. */
    fun refreshReadiness() {
        mBinding.loadingLayout.visibility = View.GONE
        mBinding.seekSlider.valueTo = 100f
        mBinding.seekSlider.isEnabled = durationMs > 0L
    }

    /** The tool grid: ToolMenu's groups, four tools to a row; a tap opens the tool. */
    fun showToolMenu() {
        currentTool = null
        updateToolTitle()
        val panel = mBinding.controlsLayout
        panel.removeAllViews()
        mBinding.timeline.setTrimMode(false)
        val grid = RecyclerView(this)
        ToolMenu.populateTools(grid, emptySet()) { tool -> openTool((tool as Tool).id) }
        panel.addView(grid, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    fun updateToolTitle() {
        val tool = currentTool?.let { ToolRegistry.findTool(it) }
        mBinding.labelTwo.text = if (tool == null) "" else getString(tool.labelRes)
    }

    fun rebuildToolPanel() {
        val tool = currentTool
        if (tool == null) showToolMenu() else openTool(tool)
    }

    /** Opens the panel of one tool under the preview. */
    fun openTool(id: String) {
        currentTool = id
        updateToolTitle()
        val panel = mBinding.controlsLayout
        panel.removeAllViews()
        rangeListener = null
        mBinding.timeline.setOtherRanges(emptyList())
        mBinding.timeline.setTrimMode(id == "trim" || id == "cut")
        mBinding.timeline.setRemoveMode(id == "cut")
        if (id == "trim") mBinding.timeline.setTrimRange(trimStartMs, trimEndMs)
        when (id) {
            "speed" -> {
                val label = TextView(this).apply { text = "${playbackSpeed}x" }
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                for (speed in SPEEDS) {
                    val option = TextView(this).apply {
                        text = "${speed}x"
                        gravity = Gravity.CENTER
                        setPadding(dp(12), dp(8), dp(12), dp(8))
                        isSelected = speed == playbackSpeed
                    }
                    val select = SpeedSelectListener(this, speed, label, row)
                    option.setOnClickListener { select(it) }
                    row.addView(option)
                }
                panel.addView(label)
                panel.addView(row)
            }
            "flip" -> {
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                row.addView(panelButton("\u2194", VideoEditClickHandler(this, 7)).apply { isSelected = flipHorizontal })
                row.addView(panelButton("\u2195", VideoEditClickHandler(this, 8)).apply { isSelected = flipVertical })
                panel.addView(row)
            }
            "brightness", "contrast", "saturation" -> {
                val action = when (id) { "brightness" -> 11; "contrast" -> 12; else -> 13 }
                val value = when (id) { "brightness" -> brightness; "contrast" -> contrast; else -> saturation }
                val label = TextView(this).apply { text = "${(value * 100).toInt()}%" }
                panel.addView(label)
                panel.addView(Slider(this).apply {
                    valueFrom = -1f
                    valueTo = 1f
                    this.value = value
                    addOnChangeListener(SliderValueListener(label, VideoEditClickHandler(this@VideoEditSimpleActivity, action), 3))
                })
            }
            "sound" -> {
                val label = TextView(this).apply { text = "${(volume * 100).toInt()}%" }
                val mute = TextView(this).apply {
                    setText(if (muted) R.string.label_muted_check else R.string.label_mute)
                    isSelected = muted
                }
                panel.addView(label)
                panel.addView(Slider(this).apply {
                    valueFrom = 0f
                    valueTo = 2f
                    value = volume.coerceIn(0f, 2f)
                    addOnChangeListener(VolumeSliderListener(this@VideoEditSimpleActivity, label, mute))
                })
                panel.addView(mute)
            }
            "blur" -> {
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                row.addView(panelButton(getString(R.string.blur_full), VideoEditClickHandler(this, 10)).apply {
                    isSelected = blurEnabledFlag && blurMode == "full"
                })
                row.addView(panelButton(getString(R.string.blur_region), VideoEditClickHandler(this, 9)).apply {
                    isSelected = blurEnabledFlag && blurMode == "region"
                })
                panel.addView(row)
                if (blurEnabledFlag) {
                    val label = TextView(this).apply { text = String.format("%.1f", blurRadius) }
                    panel.addView(label)
                    panel.addView(Slider(this).apply {
                        valueFrom = 1f
                        valueTo = 25f
                        value = blurRadius.coerceIn(1f, 25f)
                        addOnChangeListener(SliderValueListener(this@VideoEditSimpleActivity, label))
                    })
                    if (blurMode == "region") {
                        val region = blurRegions.lastOrNull()
                        val strength = TextView(this).apply { text = String.format("%d%%", ((region?.strength ?: 0f) * 200).toInt()) }
                        panel.addView(strength)
                        panel.addView(Slider(this).apply {
                            valueFrom = 0f
                            valueTo = 0.5f
                            value = (region?.strength ?: 0f).coerceIn(0f, 0.5f)
                            addOnChangeListener(VolumeSliderListener(this@VideoEditSimpleActivity, region, strength))
                        })
                    }
                }
            }
            "logo" -> {
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                row.addView(panelButton(getString(R.string.logo_pick), VideoEditClickHandler(this, 2)))
                if (logoSourceBitmap != null) {
                    row.addView(panelButton(getString(R.string.logo_square), VideoEditClickHandler(this, 0)).apply { isSelected = !logoCircle })
                    row.addView(panelButton(getString(R.string.logo_circle), VideoEditClickHandler(this, 1)).apply { isSelected = logoCircle })
                    row.addView(panelButton(getString(R.string.logo_remove), VideoEditClickHandler(this, 3)).apply {
                        setOnClickListener(ToolbarClickListener(this@VideoEditSimpleActivity, 4))
                    })
                }
                panel.addView(row)
            }
            "compress" -> {
                // A chip per short side; a tap selects it (ActionLambda: sets the side, rebuilds the preview).
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                for (side in COMPRESS_SHORT_SIDES) {
                    val chip = TextView(this).apply {
                        text = if (side == 0) getString(R.string.compress_original) else "${side}p"
                        gravity = Gravity.CENTER
                        setPadding(dp(12), dp(8), dp(12), dp(8))
                        isSelected = side == compressShortSide
                    }
                    val select = ActionLambda(this, side, row, 1)
                    chip.setOnClickListener { select(it) }
                    row.addView(chip)
                }
                panel.addView(row)
            }
            "text", "qr" -> panel.addView(timedOverlayPanel(id))
            "voice" -> {
                // Record (or stop) the take; a take made can be removed.
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                val record = TextView(this).apply {
                    text = getString(if (isVoiceRecording()) R.string.shorts_voice_stop else R.string.editor_voice_record, formatTime(0L))
                    gravity = Gravity.CENTER
                    setPadding(dp(16), dp(8), dp(16), dp(8))
                    setOnClickListener(ToolbarClickListener(this@VideoEditSimpleActivity, 2))
                }
                voiceRecordButton = record
                row.addView(record)
                if (voiceRecordFile != null) row.addView(panelButton(getString(R.string.timed_delete), VideoEditClickHandler(this, 6)))
                panel.addView(row)
            }
            "music" -> {
                // The clips (a tap selects one: its range goes on the timeline), then add, remove and unselect.
                val music = getEditorViewModel()
                val clips = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                for (clip in music.clips) {
                    clips.addView(panelButton(clip.title, ClipUpdateAction(music, clip, 0)).apply { isSelected = clip.id == music.selectedStart })
                }
                panel.addView(clips)
                val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                row.addView(panelButton(getString(R.string.music_pick), ToolbarAction(music, 0)))
                music.clips.firstOrNull { it.id == music.selectedStart }?.let { clip ->
                    row.addView(panelButton(getString(R.string.timed_delete), ClipUpdateAction(music, clip, 1)))
                    row.addView(panelButton(getString(R.string.music_unselect), ToolbarAction(music, 1)))
                }
                panel.addView(row)
                music.playerController.refreshTimeline()
            }
        }
        refreshEffectChips()
    }

    /**
     * The panel of the text or QR tool: its items' chips, the input (which edits the selected item,
     * or adds one), the text colours, and the selected item's size and range.
     */
    private fun timedOverlayPanel(tool: String): View {
        val overlays = timedOverlays
        val panel = overlays.createPanelLayout()
        panel.addView(overlays.createToolRow(if (tool == "text") R.string.timed_add_text else R.string.timed_add_qr, tool))
        val selected = overlays.findSelected()?.content
        if (tool == "text") {
            val input = TextInputLambda(overlays, 2)
            panel.addView(overlays.createTextField((selected as? Text)?.text ?: "", R.string.timed_text_hint, 80) { input(it) })
            val colors = LinearLayout(this).apply { setPadding(0, dp(8), 0, 0) }
            val setColor = TextInputLambda(overlays, 3)
            for (color in TEXT_COLORS) colors.addView(overlays.createColorSwatch(color) { setColor(it) })
            panel.addView(colors)
        } else {
            val input = TextInputLambda(overlays, 0)
            panel.addView(overlays.createTextField((selected as? Qr)?.value ?: "", R.string.timed_qr_hint, 300) { input(it) })
        }
        // Text keeps its size; a QR code's size slider starts at 0.05, as the sticker panel's.
        overlays.addDetailPanel(panel, tool, if (tool == "qr") 0.05f else null)
        overlays.showTool(tool)
        return panel
    }

    /** The tool whose timed overlays react to touches: the tool open. */
    val activeTool: String?
        get() = currentTool

    fun getTimelineStart(): Long = trimStartMs

    fun getTimelineEnd(): Long = if (trimEndMs > trimStartMs) trimEndMs else durationMs

    /**
     * Shows a timed overlay's range on the timeline: [currentRange] (the selected item's) between
     * handles, with the tool's other items' [ranges]; a moved handle hands the new range to [onRange].
     */
    fun setupFrameTimeline(currentRange: SourceRange?, ranges: List<SourceRange>, onRange: (SourceRange) -> SourceRange) {
        val timeline = mBinding.timeline
        timeline.setOtherRanges(ranges.map { it.startMs to it.endMs })
        timeline.setTrimMode(currentRange != null)
        if (currentRange != null) timeline.setTrimRange(currentRange.startMs, currentRange.endMs)
        rangeListener = if (currentRange != null) onRange else null
    }

    fun resumePlayback() = setPreviewPlaying(true)

    /** Shows the logo circle-cropped or as picked. */
    fun setCircleLogo(circle: Boolean) {
        logoCircle = circle
        val source = logoSourceBitmap
        logoBitmap = if (source == null || !circle) source else circleCrop(source)
        refreshImageOverlay()
        refreshEffectChips()
        rebuildToolPanel()
    }

    private fun circleCrop(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, (size - source.width) / 2f, (size - source.height) / 2f, paint)
        return out
    }

    /** The logo over the preview, at its offsets and scale; selected, it can be dragged (VideoEditTask). */
    fun refreshImageOverlay() = VideoEditTask(this, 0).run()

    /** The preview changed size: the logo and blur regions are placed again. */
    fun onOverlayChanged() {
        refreshImageOverlay()
        if (timedOverlays.items.isNotEmpty()) timedOverlays.redrawOverlays()
        blurOverlayView?.setVideoRect(getPreviewRect())
    }

    fun refreshVoicePanel() {
        if (currentTool == "voice") rebuildToolPanel()
    }

    /** Blur is shown in the chips; the preview is not blurred. */
    fun updateBlurOverlay() = refreshEffectChips()

    /** The row of chips naming the edits in force. */
    fun refreshEffectChips() {
        val row = mBinding.rangeLayout
        row.removeAllViews()
        val chips = ArrayList<String>()
        if (trimStartMs > 0L || (trimEndMs in 1 until durationMs)) chips.add(getString(R.string.tool_trim))
        if (playbackSpeed != 1f) chips.add(getString(R.string.tool_speed) + " ${playbackSpeed}x")
        if (flipHorizontal || flipVertical) chips.add(getString(R.string.tool_flip))
        if (brightness != 0f) chips.add(getString(R.string.tool_brightness))
        if (contrast != 0f) chips.add(getString(R.string.tool_contrast))
        if (saturation != 0f) chips.add(getString(R.string.tool_saturation))
        if (muted || volume != 1f) chips.add(getString(R.string.tool_sound))
        if (blurEnabledFlag) chips.add(getString(R.string.tool_blur))
        if (logoBitmap != null) chips.add(getString(R.string.tool_logo))
        if (voiceRecordFile != null) chips.add(getString(R.string.tool_voice))
        if (compressShortSide > 0) chips.add(getString(R.string.tool_compress) + " ${compressShortSide}p")
        if (musicTrackCreated && musicTrack.clips.isNotEmpty()) chips.add(getString(R.string.tool_music))
        if (timedOverlays.hasContentFor("text")) chips.add(getString(R.string.tool_text))
        if (timedOverlays.hasContentFor("qr")) chips.add(getString(R.string.tool_qr))
        for (chip in chips) {
            row.addView(TextView(this).apply {
                text = chip
                setPadding(dp(10), dp(4), dp(10), dp(4))
            })
        }
    }

    /** A button running [action], then showing the tool's panel again. */
    private fun panelButton(text: String, action: () -> Any?): TextView = TextView(this).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(dp(16), dp(8), dp(16), dp(8))
        setOnClickListener {
            action()
            rebuildToolPanel()
        }
    }

    private fun panelButton(text: String, onClick: VideoEditClickHandler): TextView = TextView(this).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(dp(16), dp(8), dp(16), dp(8))
        setOnClickListener { onClick(it) }
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun getPreviewRect(): RectF {
        val v = mBinding.playerView
        return RectF(v.left.toFloat(), v.top.toFloat(), v.right.toFloat(), v.bottom.toFloat())
    }

    private fun bind(root: View): VideoEditBinding = VideoEditBinding(
        root as FrameLayout, root.requireViewById<LinearLayout>(R.id.bottomBar),
        root.requireViewById<HorizontalScrollView>(R.id.rangeScroll), root.requireViewById<ImageButton>(R.id.playButton),
        root.requireViewById<TextView>(R.id.currentTimeText), root.requireViewById<TextView>(R.id.totalTimeText),
        root.requireViewById<ImageView>(R.id.thumbnail), root.requireViewById<FrameLayout>(R.id.clipLayout),
        root.requireViewById<LinearLayout>(R.id.controlsLayout), root.requireViewById<FrameTimelineView>(R.id.timeline),
        root.requireViewById<FrameLayout>(R.id.loadingLayout), root.requireViewById<FrameLayout>(R.id.overlay),
        root.requireViewById<FrameLayout>(R.id.playerContainer), root.requireViewById<LinearLayout>(R.id.rangeLayout),
        root.requireViewById<FrameLayout>(R.id.trimEnd), root.requireViewById<PlayerView>(R.id.playerView),
        root.requireViewById<Slider>(R.id.seekSlider), root.requireViewById<FrameLayout>(R.id.trimStart),
        root.requireViewById<LinearLayout>(R.id.toolbarLayout), root.requireViewById<HorizontalScrollView>(R.id.timelineScroll),
        root.requireViewById<TextView>(R.id.labelOne), root.requireViewById<TextView>(R.id.labelTwo),
        root.requireViewById<TextView>(R.id.labelThree), root.requireViewById<TextView>(R.id.labelFour),
        root.requireViewById<TextView>(R.id.labelFive), root.requireViewById<TextView>(R.id.overlayVideoSave),
        root.requireViewById<FrameLayout>(R.id.textOverlayContainer),
    )

    companion object {
        private val SPEEDS = floatArrayOf(0.5f, 1f, 1.5f, 2f)

        /** The compress tool's short sides; 0 is the source's own size. */
        private val COMPRESS_SHORT_SIDES = intArrayOf(0, 480, 720, 1080)

        /** The text colours offered: white, black and the editor's orange. */
        private val TEXT_COLORS = intArrayOf(android.graphics.Color.WHITE, android.graphics.Color.BLACK, android.graphics.Color.parseColor("#FF6600"))

        /** The tools that change the picture's geometry. */
        @JvmField
        val rotateAndCropTools: Set<String> = setOf("rotate", "crop")

        /**
         * The video effects of the export. None is built here: the GL effects (media3-effect) are not
         * served, so the speed, flips, colour, blur, logo and timed overlays stay in the preview.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun buildEffects(activity: VideoEditSimpleActivity, item: OverlayItem?, kind: Int): List<Effect> = emptyList()

        /** One item of the export: the source, clipped to [clip] when there is one, with its effects. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun buildMediaItem(uri: Uri, effects: () -> Effects, startMs: Long, endMs: Long, activity: VideoEditSimpleActivity, clip: SourceRange?): EditedMediaItem {
            val item = MediaItem.Builder().setUri(uri)
            if (clip != null) {
                item.setClippingConfiguration(MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(clip.startMs).setEndPositionMs(clip.endMs).build())
            }
            return EditedMediaItem.Builder(item.build()).setEffects(effects()).build()
        }

        /** m:ss, or h:mm:ss from an hour on. */
        @JvmStatic
        fun formatTime(ms: Long): String {
            val total = ms.coerceAtLeast(0L) / 1000L
            val h = total / 3600L
            val m = total % 3600L / 60L
            val s = total % 60L
            return if (h > 0L) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
        }
    }
}
