/*
 * Edits one short clip by holding a single ShortsEditSpec in project and rebuilding a Media3
 * CompositionPlayer preview from it whenever it changes. Every edit goes through updateProject,
 * which swaps in the transformed spec and replaces updateJob with a delayed rebuild, so a burst of
 * slider or trim changes ends in one rebuild. Tool tabs show one panel at a time and refresh that
 * panel's widgets from the project, with updatingUi raised while code writes switch and chip
 * states. Voice-over pauses the player, and stopping it stores the take in the project and tracks
 * session recordings in pendingPaths and filesToDelete until nothing references them. Export
 * releases the preview player, runs a Transformer into a timestamped file and ends in
 * onExportFinished, while onStop, onRestart and onStart release, rebuild and resume the player and
 * run deferred dialogs.
 */
package com.dalnetix.lily.live.shorts.editor

import actions.DeferredAction
import actions.ValueUpdate
import ads.InterstitialListener
import analytics.Analytics
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.CompositionPlayer
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import com.dalnetix.lily.live.R
import app.binding.ShortsEditorBinding
import com.appodeal.ads.Appodeal
import android.text.format.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import editorjobs.EditorStartCoroutine
import editorjobs.ExportProgressCoroutine
import ads.animation.CoroutineTaskRunner
import ef.Filter as VideoFilter
import app.highlight.Highlight
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.streaming.SettingsStore
import progress.ProgressSmoother
import ads.BackPressCallback
import ads.CallbackDispatcher
import shortsedit.BackgroundWorker
import ads.DialogClickListener
import shortsedit.EditorAction
import shortsedit.EditorTool
import shortsedit.ExportListener
import ads.EditorStateMapper
import ads.FitMode
import ads.FreezeFrameCopyListener
import ads.LoadVideoCoroutine
import shortsedit.MusicFileCheckCoroutine
import ads.PlayerEventListener
import ads.PreviewHintCoroutine
import shortsedit.RebuildPreviewCoroutine
import shortsedit.ResultCallback
import ads.ShortsEditSpec
import ads.ShortsEditorClickListener
import ads.ShortsRangeAction
import shortsedit.SuggestionClick
import shortsedit.SurfaceCallback
import ads.TextKind
import ads.TextStyle2 as TextStyle
import ads.Track
import shortsedit.VoiceRecordCoroutine
import ads.VoiceRecorder
import shortsedit.VoiceTakeUpdate
import uitasks.EditorRunnable
import uitasks.WindowInsetsSetup

/**
 * Shorts clip editor: live preview of the edited clip, six tool panels
 * (layout, trim, text, effects, music, voice) and export to a 9:16 video file.
 */
@UnstableApi
@AndroidEntryPoint
@Suppress("TooManyFunctions") // single-screen editor glue
class ShortsEditorActivity : Hilt_ShortsEditorActivity() {

    // ── jobs ──────────────────────────────────────────────────────────────────
    var exportJob: Job? = null
    /**
     * Timer that hides the preview hint; setFitMode cancels the previous one before launching a
     * new one, so only the latest hint's timer can hide the text.
     */
    var previewHintJob: Job? = null

    // ── export ────────────────────────────────────────────────────────────────
    var exporting = false   // true while export pipeline runs; guards double-tap

    /** Set when the user toggled the safe zone by hand; tab changes then leave it alone. */
    var safeZonePinned = false

    // ── re-edit of a saved project ────────────────────────────────────────────
    var projectName: String? = null
    var projectUri: Uri? = null

    /** Answer of the replace / save-as-new dialog; null until the user picked one. */
    var replaceProject: Boolean? = null

    /** Position and play state saved in onStop, restored when the player is rebuilt. */
    var pendingPlayback: Pair<Long, Boolean>? = null
    /**
     * Set to true only in startExport, right before the interstitial is shown.
     */
    var interstitialShown = false
    var pendingResult: Pair<*, *>? = null

    /** Action postponed until the activity is started again. */
    var pendingOnStart: (() -> Unit)? = null
    /**
     * Output of the running export. Cancel, failure and onDestroy delete the file and clear this
     * field; success clears it without deleting, so the finished file stays on disk.
     */
    var exportFile: File? = null

    // ── voice-over ────────────────────────────────────────────────────────────
    var voiceJob: Job? = null
    /**
     * Source-time position where the current take began; stopVoiceRecording compares it with
     * project.startMs to seek back, and subtracts the measured latency from it to place the take.
     */
    var voiceStartMs = 0L
    /**
     * Their difference is the recorder start latency. A recordStartedAt of 0 means no start time
     * was taken, and then no latency is applied.
     */
    var recordRequestedAt = 0L
    var recordStartedAt = 0L

    /** Makes the next rebuilt player start playing. */
    var resumeAfterRebuild = false

    // ── injected ──────────────────────────────────────────────────────────────
    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * Inflated in onCreate before any view is touched; onDestroy still checks isInitialized before
     * clearing the player view.
     */
    lateinit var binding: ShortsEditorBinding

    // ── source + load ─────────────────────────────────────────────────────────
    var sourceUri: Uri? = null

    /** The timeline's frame decoder, made once the source is read. */
    var timelineFrames: ads.ShortsFrameCache? = null
    /**
     * Falls back to this value when the intent has no extra_shorts_source; it is sent as the
     * source parameter of each logEvent call in this class.
     */
    var sourceName = "library"

    // ── core state ────────────────────────────────────────────────────────────
    var project: ShortsEditSpec? = null
    /**
     * Spec of the last successful export; releaseVoicePath never deletes the voice file this spec
     * points to.
     */
    var exportedProject: ShortsEditSpec? = null
    /**
     * Null while an export runs, after onStop and between release and rebuild; callers check for
     * null before using it.
     */
    var player: CompositionPlayer? = null
    /**
     * Set only while an export is running; cancelExport and onDestroy cancel it.
     */
    var transformer: Transformer? = null

    // updatingUi suppresses slider/switch callbacks while we update their values from code
    var updatingUi = false
    /**
     * Pending delayed preview rebuild. Each updateProject call cancels it before launching a new
     * one, and onStop, startExport and startVoiceRecording also cancel it.
     */
    var updateJob: Job? = null
    var loadJob: Job? = null
    var suggestJob: Job? = null
    /**
     * onDestroy queues one last runnable on its executor and then shuts the executor down.
     */
    var worker: BackgroundWorker? = null
    /**
     * Highlight moments for the suggestion chips; while this list is empty updateSuggestChips
     * leaves the status text in place.
     */
    var suggestions: List<Highlight> = emptyList()
    var musicTracks: List<Track> = emptyList()
    /**
     * Which of the three overlay texts the text panel is editing; updateTextChoices reads it by
     * ordinal.
     */
    var textKind: TextKind = TextKind.HOOK

    val sourceInfo = lazy(EditorAction(this, 3))

    // ── activity result launchers ─────────────────────────────────────────────
    val musicPickLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 0))

    /**
     * Created on first access through voiceRecorder. onDestroy calls voiceRecorder.stop(), so the
     * recorder is built there even in a session that never recorded.
     */
    private val voiceRecorderDelegate = lazy(EditorAction(this, 4))

    /** Voice recordings created in this session, deleted once they are no longer referenced. */
    val pendingPaths = LinkedHashSet<String>()

    /** Files deleted the next time the player is rebuilt or the activity is destroyed. */
    val filesToDelete = ArrayList<File>()
    /**
     * The Activity Result API requires launchers to be registered before the activity is started,
     * hence field initializers; results go to ResultCallback with kinds 1 and 2.
     */
    val recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(this, 1))
    val exportPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(this, 2))
    /** Opens the share screen of an exported short (ads.ActionTask kind 0); that screen returns no result. */
    val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    /**
     * preparePlayer posts this delayed on ivFreezeFrame and removes any earlier post first, so at
     * most one hide is pending.
     */
    val freezeFrameHider = EditorRunnable(this, 1)

    /**
     * Swaps the suggestion chip row for a status line; updateSuggestChips swaps them back once
     * suggestions exist.
     */
    fun showSuggestStatus(text: String) {
        binding.suggestScroll.visibility = View.GONE
        binding.tvSuggestStatus.visibility = View.VISIBLE
        binding.tvSuggestStatus.text = text
    }

    /** Drops the picked music when its file can no longer be read. */
    suspend fun verifyMusic(spec: ShortsEditSpec): ShortsEditSpec {
        // Returns the spec unchanged when no own file is picked; a catalog track in musicAsset is
        // not checked here.
        val uri = spec.musicUri ?: return spec
        // The existence check runs on the IO dispatcher and its result is cast to Boolean.
        val exists = withContext(Dispatchers.IO, MusicFileCheckCoroutine(this, uri, null, 1)) as Boolean
        if (exists) {
            return spec
        }
        Toast.makeText(this, R.string.music_file_missing, Toast.LENGTH_LONG).show()
        // Clears title and duration together with the uri, so no chip or credit shows a file that
        // is gone.
        return spec.copy(musicUri = null, musicTitle = null, musicDurationMs = 0L)
    }

    // ── timeline ──────────────────────────────────────────────────────────────

    fun updateTimeline(startMs: Long, endMs: Long, resumeAtMs: Long?) {
        // Moves the trim window on the timeline and in the project, and refreshes every control
        // that depends on the window.
        val timeline = binding.timeline
        // The window is set first and then applied to the view.
        timeline.setWindow(startMs, endMs)
        timeline.applyWindow(true)

        // Debounce preview rebuild — window change means new preview segment.
        updateProject(PREVIEW_DEBOUNCE_MS, ShortsRangeAction(startMs, endMs, resumeAtMs, this))
        // Position resets to 0 and the duration becomes endMs - startMs until the rebuilt player
        // reports again.
        updatePositionLabels(startMs, endMs, 0L)
        // Suggestion chips and the zoom switch depend on the window because both look for a
        // highlight inside [startMs, endMs).
        updateSuggestChips()
        updateFilterChoices()
    }

    // ── export ────────────────────────────────────────────────────────────────

    fun cancelExport() {
        // Does nothing when no export runs, so repeat taps and later lifecycle calls have no
        // effect.
        if (!exporting) return
        Analytics.logEvent(this, "shorts_export_fail", "source" to sourceName, "error" to "cancelled")
        // The Transformer is cancelled and dropped before the progress job, so no late progress is
        // shown for it.
        transformer?.cancel()
        transformer = null
        exportJob?.cancel()
        exporting = false
        // Deletes the partly written output.
        exportFile?.delete()
        exportFile = null
        binding.exportOverlay.visibility = View.GONE
        // startExport released the preview player, so this builds a new one, keeping the last
        // known position.
        rebuildPlayer(true)
    }

    // ── filter / music / suggestion chip helpers ──────────────────────────────

    fun createChip(label: String, active: Boolean, commit: Boolean, onClick: () -> Any?): TextView {
        // Converts dp to pixels; at density 2.75 the 12 dp side padding is 33 px and the 7 dp
        // vertical padding is 19 px after truncation.
        val dp = resources.displayMetrics.density
        return TextView(this).apply {
            text = label
            textSize = 12f
            isSelected = active
            // commit picks the suggestion chip styling; in this class only updateSuggestChips
            // passes true.
            if (commit) {
                // Suggestion chips use their own color selector.
                setTextColor(ContextCompat.getColorStateList(context, R.color.sel_shorts_suggest_chip))
                setBackgroundResource(R.drawable.bg_shorts_suggest_chip)
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.shorts_editor_ink))
                setBackgroundResource(R.drawable.bg_shorts_chip)
            }
            setPadding((12 * dp).toInt(), (7 * dp).toInt(), (12 * dp).toInt(), (7 * dp).toInt())
            maxLines = 1
            // The lambda's return value is ignored, so actions of any result type can be passed.
            setOnClickListener { onClick() }
            // Wrap-content size with an 8 dp end margin between chips in the horizontal row.
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                marginEnd = (8 * dp).toInt()
            }
        }
    }

    /** Queues a voice recording for deletion unless the exported project still uses it. */
    fun releaseVoicePath(path: String) {
        // Only files recorded in this session are deleted, and never the one the exported project
        // uses; after an export, re-recording keeps the exported take on disk.
        if (pendingPaths.contains(path) && path != exportedProject?.voicePath) {
            pendingPaths.remove(path)
            // The file is not deleted here but queued for the next player rebuild or onDestroy,
            // once no player reads it.
            filesToDelete.add(File(path))
        }
    }

    // ── voice-over ────────────────────────────────────────────────────────────

    fun stopVoiceRecording() {
        // The recording coroutine is cancelled before the recorder is stopped.
        voiceJob?.cancel()
        voiceJob = null
        val player = this.player
        // Pauses playback and restores full player volume.
        player?.playWhenReady = false
        player?.volume = 1f
        // With no recorder running there is no take to save; only the controls are refreshed.
        if (!voiceRecorder.isRecording()) {
            updateVoiceControls()
            return
        }
        val take = voiceRecorder.stop()
        // A null take from stop() is reported as too short and nothing is written to the project.
        if (take == null) {
            Toast.makeText(this, R.string.shorts_voice_too_short, Toast.LENGTH_SHORT).show()
            updateVoiceControls()
            return
        }
        val path = take.file.path
        // Tracked so the file is deleted later unless the exported project keeps it.
        pendingPaths.add(path)
        // Time between the record request and the recorder actually starting.
        val startedAt = recordStartedAt
        // Latency = recordStartedAt - recordRequestedAt, clamped at 0; requested at 1000 and
        // started at 1180 gives 180, so the take is placed 180 ms before voiceStartMs.
        var latency = 0L
        if (startedAt > 0L) {
            latency = startedAt - recordRequestedAt
            if (latency < 0L) latency = 0L
        }
        val project = this.project
        val previousVoice = project?.voicePath
        val voiceStart = voiceStartMs - latency
        if (project != null && player != null) {
            // Seeks back to where recording began, relative to the clip start; voiceStartMs 12000
            // with startMs 10000 seeks to 2000, and a negative offset becomes 0.
            val offset = voiceStartMs - project.startMs
            player.seekTo(if (offset < 0L) 0L else offset)
        }
        // The rebuild caused by the update below then starts playing.
        resumeAfterRebuild = true
        // Delay 0 rebuilds the preview at once with the new take.
        updateProject(0L, VoiceTakeUpdate(take, voiceStart))
        // The old take is released only after the new one is stored, and it survives if the
        // exported project uses it.
        if (previousVoice != null) {
            releaseVoicePath(previousVoice)
        }
        // Refreshed last, when the recorder is idle, so the button shows the re-record label.
        updateVoiceControls()
    }

    // ── suggestion chips ──────────────────────────────────────────────────────

    fun findSuggestionInRange(start: Long, end: Long): Long? =
        suggestions.firstOrNull { it.timeMs in start until end }?.timeMs

    /**
     * Reads the lazy delegate and casts its value.
     */
    val voiceRecorder: VoiceRecorder
        get() = voiceRecorderDelegate.value as VoiceRecorder

    /**
     * Single exit of an export: success needs both an output path and a project, and everything
     * else counts as failure.
     */
    fun onExportFinished(outputPath: String?, error: ExportException?) {
        binding.exportOverlay.visibility = View.GONE
        val project = this.project
        if (outputPath != null && project != null) {
            Analytics.logEvent(
                this, "shorts_export_done",
                "source" to sourceName,
                "duration_s" to (project.durationMs / 1000).toString()
            )
            // Remembering the exported spec keeps its voice file from later deletion.
            exportedProject = project
            // Cleared without deleting, so cancel and onDestroy leave the finished file alone.
            exportFile = null
            // Follow-up work for the finished file runs in a lifecycle coroutine, given the
            // project and output path.
            lifecycleScope.launch(block = CoroutineTaskRunner(project, this, outputPath, null, 2))
            return
        }
        // Without an exception the failure is logged as unknown.
        val errorName = error?.errorCodeName ?: "unknown"
        Analytics.logEvent(this, "shorts_export_fail", "source" to sourceName, "error" to errorName)
        exportFile?.delete()
        exportFile = null
        // The error dialog is shown now when the activity is at least STARTED, otherwise it waits
        // in pendingOnStart for onStart.
        val showError = DeferredAction(7, this, error)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            showError.invoke()
            return
        }
        // A non-null pendingOnStart also keeps onRestart from rebuilding the player.
        pendingOnStart = showError
    }

    /**
     * Clearing the drawable drops the view's reference to the captured bitmap.
     */
    fun hideFreezeFrame() {
        if (binding.ivFreezeFrame.visibility == View.VISIBLE) {
            binding.ivFreezeFrame.visibility = View.GONE
            binding.ivFreezeFrame.setImageDrawable(null)
        }
    }

    /**
     * Busy from the start of the recording coroutine, before the recorder runs, until the recorder
     * stops.
     */
    fun isVoiceBusy(): Boolean = voiceJob?.isActive == true || voiceRecorder.isRecording()

    /** Folder for exports that are not finished yet. */
    fun pendingExportDir(): File {
        // On API 29 and up the app's own external Movies folder is used, with internal filesDir
        // when external storage is unavailable; below that, the public DCIM folder.
        val dir = if (Build.VERSION.SDK_INT >= 29) {
            File(getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: filesDir, "LiLyRecorder")
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LiLyRecorder")
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Exports are written to a dot-named subfolder while they are unfinished.
        val pending = File(dir, ".pending")
        pending.mkdirs()
        return pending
    }

    // ── player lifecycle ──────────────────────────────────────────────────────

    /** Freezes the current frame on screen, then rebuilds the player. */
    fun rebuildPlayer(keepPosition: Boolean) {
        // Needs a live player and a valid surface with a nonzero width to capture a frame.
        val surfaceView = binding.playerView.videoSurfaceView as? SurfaceView
        if (player != null && surfaceView != null && surfaceView.width > 0 && surfaceView.holder.surface.isValid) {
            // The bitmap has the surface's current size.
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
            // PixelCopy is asynchronous: its listener on the main looper gets the bitmap and
            // keepPosition, and this path returns without calling preparePlayer itself.
            PixelCopy.request(
                surfaceView, bitmap, FreezeFrameCopyListener(this, bitmap, keepPosition),
                Handler(Looper.getMainLooper())
            )
            return
        }
        // With nothing to capture, the player is rebuilt at once without a freeze frame.
        preparePlayer(keepPosition)
    }

    // ── UI state helpers ──────────────────────────────────────────────────────

    fun updatePositionLabels(startMs: Long, endMs: Long, positionMs: Long) {
        // Window length in ms; labels show whole seconds, so 65400 ms of position is shown as 65
        // seconds.
        val durationMs = endMs - startMs
        val tvPosition = binding.tvPosition
        val position = DateUtils.formatElapsedTime(positionMs / 1000) + " / " + DateUtils.formatElapsedTime(durationMs / 1000)
        // Skips setting the same text again.
        if (tvPosition.text?.toString() != position) {
            tvPosition.text = position
        }
        val tvLimit = binding.tvLimit
        // The limit text gets the current length in seconds and the fixed 60 s limit.
        val limit = getString(R.string.shorts_duration_ok, durationMs / 1000, 60L)
        if (tvLimit.text?.toString() != limit) {
            tvLimit.text = limit
        }
        binding.trimChoices.children.forEachIndexed { index, view ->
            val seconds = trimOptions.getOrNull(index)
            // A preset chip is selected when the window is within 500 ms of it: 29600 ms selects
            // the 30 s chip, 29400 ms does not.
            view.isSelected = seconds != null && abs(durationMs - seconds * 1000L) < 500L
        }
    }

    fun updateFilterChoices() {
        val project = this.project ?: return
        // Raised so switch listeners ignore the values written below.
        updatingUi = true
        val suggestion = findSuggestionInRange(project.startMs, project.endMs)
        // Zoom can be turned on only when a highlight lies inside the window or a zoom source
        // point is already set.
        binding.switchZoom.isEnabled = suggestion != null || project.zoomAtSourceMs != null
        binding.switchZoom.isChecked = project.zoomAtMs != null
        binding.switchProgress.isChecked = project.showProgress
        // Chip index i maps to VideoFilter.values()[i], so the chips must follow enum order and be
        // no more than the enum has.
        binding.filterChoices.children.forEachIndexed { index, view ->
            view.isSelected = VideoFilter.values()[index] == project.filter
        }
        updatingUi = false
    }

    fun updateLayoutChoices() {
        // FIT_BLUR is assumed when there is no project yet.
        val fitMode = project?.layout ?: FitMode.FIT_BLUR
        binding.segFit.isSelected = fitMode == FitMode.FIT_BLUR
        binding.segCrop.isSelected = fitMode == FitMode.CROP
        binding.tvLayoutHint.text = getString(
            if (fitMode == FitMode.CROP) R.string.shorts_crop_hint else R.string.shorts_fit_hint
        )
        // Extra layout options are only shown in crop mode.
        binding.layoutChoices.visibility = if (fitMode == FitMode.CROP) View.VISIBLE else View.GONE
    }

    fun updateMusicChoices() {
        val project = this.project ?: return
        val trackId = project.musicAsset
        val musicUri = project.musicUri
        val choices = binding.musicChoices
        // Chips: "none", own pick, then one per catalog track.
        if (choices.childCount != musicTracks.size + 2) {
            choices.removeAllViews()
            choices.addView(createChip(getString(R.string.shorts_music_none), false, false, EditorAction(this, 1)))
            val ownChip = createChip("", false, false, EditorAction(this, 2))
            // The own-pick chip shows a file title, so it is capped at 12 ems and ellipsized at
            // the end.
            ownChip.maxEms = 12
            ownChip.ellipsize = TextUtils.TruncateAt.END
            choices.addView(ownChip)
            for (track in musicTracks) {
                choices.addView(createChip(track.title, false, false, DeferredAction(6, this, track)))
            }
        }
        // Child 1 is always the own-pick chip, so its label is refreshed on every call.
        val ownChip = choices.getChildAt(1) as TextView
        ownChip.text = if (musicUri != null) {
            "\u266a " + (project.musicTitle ?: "")
        } else {
            getString(R.string.music_pick_own)
        }
        choices.children.forEachIndexed { index, view ->
            view.isSelected = when (index) {
                // The none chip is selected only with neither a catalog track nor an own file.
                0 -> trackId == null && musicUri == null
                // An own file selects its chip; otherwise child index - 2 is the catalog track
                // compared with musicAsset.
                1 -> musicUri != null
                else -> trackId != null && musicTracks.getOrNull(index - 2)?.id == trackId
            }
        }
        // Music volume is adjustable only when some music is chosen.
        binding.sliderMusic.isEnabled = trackId != null || musicUri != null
        binding.sliderMusic.value = project.musicVolume
        binding.sliderOriginal.value = project.originalVolume
        // Only catalog tracks carry a credit; an own file hides the line.
        val credit = musicTracks.firstOrNull { it.id == trackId }?.credit
        binding.tvMusicCredit.visibility = if (credit == null) View.GONE else View.VISIBLE
        binding.tvMusicCredit.text = if (credit != null) getString(R.string.shorts_music_credit, credit) else null
    }

    fun updateSuggestChips() {
        val project = this.project ?: return
        val chips = binding.suggestChips
        // With no suggestions the status text stays as showSuggestStatus left it.
        if (suggestions.isEmpty()) return
        binding.tvSuggestStatus.visibility = View.GONE
        binding.suggestScroll.visibility = View.VISIBLE
        // All chips are rebuilt so each one's selected state follows the current window.
        chips.removeAllViews()
        suggestions.forEachIndexed { index, highlight ->
            val label = getString(R.string.shorts_suggestion_chip, index + 1, DateUtils.formatElapsedTime(highlight.timeMs / 1000))
            // A chip is highlighted when its moment lies in the half-open window.
            val inRange = highlight.timeMs in project.startMs until project.endMs
            // The chip passes its list index to the click handler.
            chips.addView(createChip(label, inRange, true, SuggestionClick(this, index, 1)))
        }
    }

    fun updateTextChoices() {
        val project = this.project ?: return
        val overlay = project.text ?: return
        // Raised while the chips and text field are set from code.
        updatingUi = true
        binding.textKinds.children.forEachIndexed { index, view ->
            view.isSelected = TextKind.values()[index] == textKind
        }
        // Ordinal 0 edits the hook, 1 the call to action, whose hint is the default call-to-action
        // text, and 2 the handle.
        val (text, hint) = when (textKind.ordinal) {
            0 -> overlay.hook to R.string.shorts_text_hint_hook
            1 -> overlay.cta to R.string.shorts_text_default_cta
            2 -> overlay.handle to R.string.shorts_text_hint_handle
            else -> throw NoWhenBranchMatchedException()
        }
        // Text is replaced only when it differs, so typing does not reset the cursor; after a
        // replace the cursor goes to the end.
        if (binding.etText.text.toString() != text) {
            binding.etText.setText(text)
            binding.etText.setSelection(text.length)
        }
        binding.etText.setHint(hint)
        // Style and duration only apply to the hook text.
        binding.textStyles.visibility = if (textKind == TextKind.HOOK) View.VISIBLE else View.GONE
        binding.textDurations.visibility = if (textKind == TextKind.HOOK) View.VISIBLE else View.GONE
        // Style chips follow TextStyle.values() order.
        binding.textStyles.children.forEachIndexed { index, view ->
            view.isSelected = TextStyle.values()[index] == overlay.hookStyle
        }
        // Child 1 is selected when the hook spans the whole clip, every other child when it does
        // not.
        binding.textDurations.children.forEachIndexed { index, view ->
            view.isSelected = (index == 1) == overlay.hookWholeClip
        }
        updatingUi = false
    }

    fun updateVoiceControls() {
        val project = this.project ?: return
        val voicePath = project.voicePath
        // While busy the record button is activated and keeps its current label.
        val busy = isVoiceBusy()
        binding.btnVoiceRecord.isActivated = busy
        if (!busy) {
            binding.btnVoiceRecord.text = getString(
                if (voicePath != null) R.string.shorts_voice_rerecord else R.string.shorts_voice_record
            )
        }
        // Delete is offered only with a take and no recording in progress.
        binding.btnVoiceDelete.visibility = if (voicePath != null && !busy) View.VISIBLE else View.GONE
        // A take without a voice window gets a disabled slider and the outside hint.
        binding.sliderVoice.isEnabled = project.voiceWindow != null
        binding.sliderVoice.value = project.voiceVolume
        binding.tvVoiceHint.text = getString(
            if (voicePath != null && project.voiceWindow == null) {
                R.string.shorts_voice_outside
            } else {
                R.string.shorts_voice_hint
            }
        )
    }

    // ── tool panel switcher ───────────────────────────────────────────────────

    fun selectTool(tool: EditorTool) {
        // Unless the user pinned the safe zone, it shows only with the text tool.
        if (!safeZonePinned) {
            setSafeZoneVisible(tool == EditorTool.TEXT)
        }
        binding.tabLayout.isSelected = tool == EditorTool.LAYOUT
        binding.tabTrim.isSelected = tool == EditorTool.TRIM
        binding.tabText.isSelected = tool == EditorTool.TEXT
        binding.tabEffects.isSelected = tool == EditorTool.EFFECTS
        binding.tabMusic.isSelected = tool == EditorTool.MUSIC
        binding.tabVoice.isSelected = tool == EditorTool.VOICE
        binding.panelLayout.visibility = if (tool == EditorTool.LAYOUT) View.VISIBLE else View.GONE
        binding.panelTrim.visibility = if (tool == EditorTool.TRIM) View.VISIBLE else View.GONE
        binding.panelText.visibility = if (tool == EditorTool.TEXT) View.VISIBLE else View.GONE
        binding.panelEffects.visibility = if (tool == EditorTool.EFFECTS) View.VISIBLE else View.GONE
        binding.panelMusic.visibility = if (tool == EditorTool.MUSIC) View.VISIBLE else View.GONE
        binding.panelVoice.visibility = if (tool == EditorTool.VOICE) View.VISIBLE else View.GONE
        // Refreshes the controls of the shown panel from the project; trim has no per-panel
        // refresh.
        when (tool) {
            EditorTool.LAYOUT -> updateLayoutChoices()
            EditorTool.TRIM -> Unit
            EditorTool.TEXT -> updateTextChoices()
            EditorTool.EFFECTS -> updateFilterChoices()
            EditorTool.MUSIC -> updateMusicChoices()
            EditorTool.VOICE -> updateVoiceControls()
        }
    }

    fun setFitMode(fitMode: FitMode) {
        // The fit mode is written through the delayed project update, and the panel and hint are
        // refreshed at once.
        updateProject(PREVIEW_DEBOUNCE_MS, ValueUpdate(fitMode, 3))
        updateLayoutChoices()
        val hint = getString(if (fitMode == FitMode.CROP) R.string.shorts_crop_hint else R.string.shorts_fit_hint)
        // Cancels the earlier hint timer so the new hint gets its full time.
        previewHintJob?.cancel()
        binding.tvPreviewHint.text = hint
        binding.tvPreviewHint.visibility = View.VISIBLE
        previewHintJob = lifecycleScope.launch(block = PreviewHintCoroutine(this, 1))
    }

    fun setSafeZoneVisible(visible: Boolean) {
        // The button's selected state mirrors the safe zone's visibility.
        binding.btnSafeZone.isSelected = visible
        binding.safeZone.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Render the 9:16 cut to a file; the export listener takes over from there. */
    fun startExport() {
        // Needs a project, and does nothing while an export runs.
        val project = this.project ?: return
        if (exporting) return
        // A re-edit asks once whether to replace or save as new; cancel leaves replaceProject
        // null, so the dialog returns on the next tap.
        if (projectName != null && replaceProject == null) {
            AlertDialog.Builder(this).setTitle(R.string.shorts_reedit_save_title)
                .setMessage(R.string.shorts_reedit_save_body)
                .setPositiveButton(R.string.shorts_reedit_replace, DialogClickListener(this, 1))
                .setNegativeButton(R.string.shorts_reedit_save_new, DialogClickListener(this, 2))
                .setNeutralButton(R.string.cancel, null)
                .show()
            return
        }
        // Set before the player is released, so onStop and onRestart leave the player alone during
        // export.
        exporting = true
        // The pending rebuild is cancelled and the preview player released; cancelExport or the
        // success path builds it again.
        updateJob?.cancel()
        binding.playerView.player = null
        player?.release()
        player = null
        // Names use second resolution and Locale.US, so the digits stay ASCII in every locale.
        val file = File(
            pendingExportDir(),
            "shorts_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4"
        )
        exportFile = file
        val overlay = project.text
        // has_text is true when any of hook, call to action or handle is non-blank.
        Analytics.logEvent(
            this, "shorts_export_start",
            "source" to sourceName,
            "layout" to project.layout.name.lowercase(Locale.US),
            "duration_s" to (project.durationMs / 1000).toString(),
            "has_text" to (!(overlay.hook.isBlank() && overlay.cta.isBlank() && overlay.handle.isBlank())).toString(),
            "has_music" to (project.musicAsset != null || project.musicUri != null).toString(),
            "has_voice" to (project.voiceWindow != null).toString()
        )
        // Requests a 10,000,000 bit/s video bitrate from the default encoder factory.
        val encoderFactory = DefaultEncoderFactory.Builder(this)
            .setRequestedVideoEncoderSettings(
                VideoEncoderSettings.Builder().setBitrate(10_000_000).build()
            )
            .build()
        // Encodes H.264 video and AAC audio; ExportListener gets the output file.
        val transformer = Transformer.Builder(this)
            .setEncoderFactory(encoderFactory)
            .setVideoMimeType("video/avc")
            .setAudioMimeType("audio/mp4a-latm")
            .addListener(ExportListener(this, file, 0))
            .build()
        // The export composition is built from the same spec as the preview.
        transformer.start(ads.ShortsComposition.build(project), file.path)
        this.transformer = transformer
        binding.exportOverlay.visibility = View.VISIBLE
        val progress = ProgressSmoother(10, false)
        exportJob?.cancel()
        // Any older progress job is cancelled before the new one starts.
        exportJob = lifecycleScope.launch(block = ExportProgressCoroutine(this, progress, null, 3))
        // The interstitial shows only without the remove-ads setting and when the placement can
        // show.
        if (!sharedPreferencesImp.isRemoveAds && Appodeal.canShow(Appodeal.INTERSTITIAL, "inter_shorts_editor")) {
            interstitialShown = true
            Appodeal.setInterstitialCallbacks(InterstitialListener(this, 3))
            Appodeal.show(this, Appodeal.INTERSTITIAL, "inter_shorts_editor")
        }
    }

    /**
     * Pauses playback and starts a recording coroutine from the chosen position.
     */
    fun startVoiceRecording() {
        val project = this.project ?: return
        val player = this.player
        // Needs a player, no export and no recording already running.
        if (player == null || exporting || isVoiceBusy()) return
        updateJob?.cancel()
        player.playWhenReady = false
        // Record from the playhead, or from the start when less than a second is left.
        var startMs = 0L
        // Starts at the playhead when at least a second is left: in a 30000 ms clip, position
        // 12000 starts at 12000, position 29500 starts at 0.
        if (project.durationMs - player.currentPosition >= 1000L) {
            val position = player.currentPosition
            if (position >= 0L) startMs = position
        }
        player.seekTo(startMs)
        // The coroutine gets the project snapshot and start position.
        voiceJob = lifecycleScope.launch(block = VoiceRecordCoroutine(this, project, startMs, null))
    }

    fun preparePlayer(keepPosition: Boolean) {
        // Only one hide timer is pending, and the frozen frame is cleared after
        // FRAME_CAPTURE_GRACE_MS.
        binding.ivFreezeFrame.removeCallbacks(freezeFrameHider)
        binding.ivFreezeFrame.postDelayed(freezeFrameHider, FRAME_CAPTURE_GRACE_MS)
        val project = this.project ?: return
        val oldPlayer = this.player
        // pendingPlayback and resumeAfterRebuild are consumed once and reset here.
        val snapshot = pendingPlayback
        pendingPlayback = null
        val resume = resumeAfterRebuild
        resumeAfterRebuild = false
        // Plays when a resume was requested, else keeps the old player's state, else the state
        // saved in onStop, else starts playing.
        val shouldPlay = resume ||
            (if (oldPlayer != null) oldPlayer.playWhenReady else snapshot?.second ?: true)
        // Position comes from the old player, then the onStop snapshot, then 0; without
        // keepPosition it is 0.
        val startPosition = if (keepPosition) {
            oldPlayer?.currentPosition ?: snapshot?.first ?: 0L
        } else {
            0L
        }
        binding.playerView.player = null
        oldPlayer?.release()
        this.player = null
        // Queued files are deleted only after the old player is released.
        for (file in filesToDelete) {
            file.delete()
        }
        filesToDelete.clear()
        // A composition that fails to build gives null and ends in the toast below.
        val composition = runCatching { ads.ShortsComposition.build(project) }.getOrNull()
        if (composition != null) {
            val newPlayer = CompositionPlayer.Builder(this).build().apply {
                setComposition(composition)
                addListener(PlayerEventListener(this@ShortsEditorActivity, this))
            }
            this.player = newPlayer
            binding.playerView.player = newPlayer
            newPlayer.prepare()
            // Clamps the start into the clip: 45000 in a 30000 ms clip seeks to 29999, and a
            // zero-length clip seeks to 0.
            val lastMs = project.durationMs - 1L
            newPlayer.seekTo(startPosition.coerceIn(0L, if (lastMs < 0L) 0L else lastMs))
            if (shouldPlay) {
                newPlayer.playWhenReady = true
            }
            // The play icon shows only when the player will not start on its own.
            binding.ivPlayState.visibility = if (newPlayer.playWhenReady) View.GONE else View.VISIBLE
            return
        }
        // With no player the frozen frame is removed at once.
        hideFreezeFrame()
        Toast.makeText(this, R.string.shorts_export_failed, Toast.LENGTH_SHORT).show()
    }

    // ── project mutation ──────────────────────────────────────────────────────

    /**
     * Applies [transform] to the project and, when it changed, schedules a preview rebuild
     * after [delayMs]. A running voice recording is stopped first.
     */
    fun updateProject(delayMs: Long, transform: (ShortsEditSpec) -> ShortsEditSpec) {
        // Any running recording is stopped before the edit.
        if (isVoiceBusy()) {
            stopVoiceRecording()
        }
        val project = this.project ?: return
        val updated = transform(project)
        // An unchanged spec, such as picking the current fit mode, causes no rebuild.
        if (updated == project) return
        this.project = updated
        updateJob?.cancel()
        // The rebuild runs after delayMs unless another edit cancels it first.
        updateJob = lifecycleScope.launch(block = RebuildPreviewCoroutine(delayMs, this, null, 0))
    }

    fun updateVolume(value: Float, kind: Int) {
        // The mapper writes value into the field picked by kind.
        updateProject(PREVIEW_DEBOUNCE_MS) { EditorStateMapper(value, kind).invoke(it) as ShortsEditSpec }
    }

    // ── lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShortsEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsSetup.apply(this, binding.root)
        // The original bottom padding is passed to the insets listener.
        val toolTabsPaddingBottom = binding.toolTabs.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackDispatcher(this, toolTabsPaddingBottom, 0))
        val surfaceView = binding.playerView.videoSurfaceView as? SurfaceView
        // The surface callback is added before playback starts.
        surfaceView?.holder?.addCallback(SurfaceCallback(this))
        val uri = intent.getParcelableExtra<Uri>("extra_shorts_uri")
        // Without a source uri the editor closes.
        if (uri == null) {
            Toast.makeText(this, R.string.shorts_no_video, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        sourceUri = uri
        sourceName = intent.getStringExtra("extra_shorts_source") ?: "library"
        projectName = intent.getStringExtra("extra_shorts_project_name")
        // Extras used when a saved project is re-edited; projectName also triggers the replace
        // dialog in startExport.
        projectUri = intent.getParcelableExtra("extra_shorts_project_uri")
        Analytics.logScreen(this, "ShortsEditorActivity")
        Analytics.logEvent(this, "shorts_editor_open", "source" to sourceName)
        binding.btnClose.setOnClickListener(ShortsEditorClickListener(this, 0))
        binding.btnExport.setOnClickListener(ShortsEditorClickListener(this, 3))
        binding.btnCancelExport.setOnClickListener(ShortsEditorClickListener(this, 7))
        // Switch handlers; updatingUi marks values set from code.
        binding.switchZoom.setOnCheckedChangeListener(ads.CheckedChangeListener(this, 0))
        binding.switchProgress.setOnCheckedChangeListener(ads.CheckedChangeListener(this, 1))
        // The mix sliders write their volume into the project (EditorStateMapper kinds 0 voice,
        // 1 original sound, 2 music); values set from code are not written back.
        binding.sliderVoice.addOnChangeListener { _, value, fromUser -> if (fromUser) updateVolume(value, 0) }
        binding.sliderOriginal.addOnChangeListener { _, value, fromUser -> if (fromUser) updateVolume(value, 1) }
        binding.sliderMusic.addOnChangeListener { _, value, fromUser -> if (fromUser) updateVolume(value, 2) }
        // Video loading runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO, block = LoadVideoCoroutine(this, uri, null, 0) as suspend CoroutineScope.() -> Unit)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))
        // Startup work runs as a second lifecycle coroutine.
        lifecycleScope.launch(block = EditorStartCoroutine(this, null))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every job is cancelled before resources are freed.
        updateJob?.cancel()
        loadJob?.cancel()
        suggestJob?.cancel()
        val worker = this.worker
        if (worker != null) {
            val executor = worker.executor
            // The last runnable is queued before shutdown, and shutdown still runs tasks queued
            // earlier.
            executor.execute(EditorRunnable(worker, 2))
            executor.shutdown()
        }
        exportJob?.cancel()
        transformer?.cancel()
        // An unfinished export file is deleted.
        exportFile?.delete()
        exportFile = null
        voiceJob?.cancel()
        timelineFrames?.release()
        // An unsaved take from an active recording is deleted.
        voiceRecorder.stop()?.file?.delete()
        // Drops the interstitial callbacks set in startExport.
        Appodeal.setInterstitialCallbacks(null)
        if (::binding.isInitialized) {
            binding.playerView.player = null
        }
        player?.release()
        player = null
        // Iterates a copy because releaseVoicePath removes entries from the set.
        for (path in pendingPaths.toList()) {
            releaseVoicePath(path)
        }
        // Deletes the released takes and other queued files after the player is released.
        for (file in filesToDelete) {
            file.delete()
        }
        filesToDelete.clear()
    }

    override fun onPause() {
        super.onPause()
        // Recording stops when the screen loses focus, and playback pauses.
        if (isVoiceBusy()) {
            stopVoiceRecording()
        }
        player?.playWhenReady = false
    }

    override fun onRestart() {
        super.onRestart()
        // Rebuilds only when no export runs, a project exists and no deferred action is waiting.
        if (!exporting && player == null && project != null && pendingOnStart == null) {
            rebuildPlayer(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // The deferred action is cleared before it runs, so it runs once.
        val action = pendingOnStart
        if (action != null) {
            pendingOnStart = null
            action.invoke()
        }
    }

    override fun onStop() {
        super.onStop()
        // A pending rebuild is dropped, since the player is released.
        updateJob?.cancel()
        if (!exporting) {
            val current = player
            if (current != null) {
                // Position and play state are saved for the rebuild after onRestart.
                pendingPlayback = current.currentPosition to current.playWhenReady
            }
            binding.playerView.player = null
            player?.release()
            player = null
        }
    }

    /**
     * Editor constants and the intent factory.
     */
    companion object {
        /** Trim presets in seconds, in the order of the trim chips. */
        @JvmField
        val trimOptions: List<Int> = listOf(15, 30, 60)

        /**
         * Opens the editor on [uri]; [startMs] is a suggested moment to start the cut at, [source]
         * the entry point named in the analytics events.
         */
        @JvmStatic
        fun newIntent(context: android.content.Context, uri: Uri, startMs: Long?, source: String): android.content.Intent =
            android.content.Intent(context, ShortsEditorActivity::class.java)
                .putExtra("extra_shorts_uri", uri)
                .putExtra("extra_shorts_source", source)
                .apply { if (startMs != null) putExtra("extra_shorts_start_ms", startMs) }

        /** Debounce before the preview is rebuilt after a trim or layout change. */
        private const val PREVIEW_DEBOUNCE_MS = 300L

        /** Delay before the frame frozen during a player rebuild is hidden. */
        private const val FRAME_CAPTURE_GRACE_MS = 1500L
    }
}
