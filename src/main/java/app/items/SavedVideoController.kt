package app.items

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import app.binding.SavedVideoBinding
import app.highlight.Highlight
import app.recording.state.RecordingPart
import app.recording.state.RecordingState
import app.recording.state.RecordingStatus
import app.recording.state.RecordingStore
import app.recording.state.SkipReason
import app.streaming.SettingsStore
import com.dalnetix.lily.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The end screen's saved-video block (the camera live's, app.discover.LiveSuspendTask kind 13): what the live's
 * recording left, as [RecordingStore] tells it. Finished parts of 5 s or more show with their watch, edit and shorts
 * buttons ([ItemClickListener] kinds 0-2 hand the selected part to [navigator]); a recording still being written shows
 * as saving; a skipped or failed one says why; with saving off, the nudge offers to turn it on (three times at most).
 * [onVisibilityChanged] hears when the block shows or hides.
 */
class SavedVideoController(
    @JvmField val binding: SavedVideoBinding,
    val scope: CoroutineScope,
    val settings: SettingsStore,
    val isLandscape: Boolean,
    @JvmField val navigator: ItemCallback,
    private val onVisibilityChanged: (Boolean) -> Unit,
    val titleRes: Int,
) {
    val context: Context get() = binding.root.context

    /** The parts shown (finished, with a file, 5 s or more) and which one the buttons act on. */
    @JvmField var items: List<RecordingPart> = emptyList()
    @JvmField var selectedIndex = 0
    private var job: Job? = null

    /** Starts showing the recording's state. */
    fun attach() {
        binding.btnWatch.setOnClickListener(ItemClickListener(this, 0))
        binding.btnEdit.setOnClickListener(ItemClickListener(this, 1))
        binding.btnShorts.setOnClickListener(ItemClickListener(this, 2))
        binding.rowNudgeSwitch.setOnClickListener(ItemClickListener(this, 3))
        binding.switchSaveVideo.setOnCheckedChangeListener { _, on ->
            settings.prefs.edit { putBoolean("SETTING_RECORD_STREAM", on) }
            context.getSharedPreferences("shorts_prefs", Context.MODE_PRIVATE).edit { putInt("save_video_nudge_shown", 0) }
        }
        job?.cancel()
        job = scope.launch { RecordingStore.readonlyState.collect { render(it) } }
    }

    /** Stops following the recording (before the block is replaced). */
    fun release() {
        job?.cancel()
        job = null
    }

    /** The selected part's marks, as highlights (the shorts button starts at the first one). */
    fun topHighlights(): List<Pair<RecordingPart?, Highlight?>> {
        val part = items.getOrNull(selectedIndex) ?: return emptyList()
        return part.markOffsetsMs.map { part to Highlight(it, 1f) }
    }

    internal fun render(state: RecordingState) {
        val ready = state.parts.filter { it.status == RecordingStatus.READY && it.uri != null && it.durationMs >= 5000L }
        val saving = state.hasActivePart()
        when {
            ready.isNotEmpty() || saving -> {
                if (ready.map { it.sourcePath } != items.map { it.sourcePath }) {
                    items = ready
                    selectedIndex = selectedIndex.coerceIn(0, maxOf(0, ready.lastIndex))
                    binding.layoutParts.removeAllViews()
                    if (ready.size > 1) {
                        ready.forEachIndexed { index, part ->
                            binding.layoutParts.addView(TextView(context).apply {
                                text = context.getString(R.string.saved_video_part, index + 1, android.text.format.DateUtils.formatElapsedTime(part.durationMs / 1000))
                                isSelected = index == selectedIndex
                                setOnClickListener(ClickDispatcher(this@SavedVideoController, index, binding.layoutParts, 0))
                            })
                        }
                    }
                }
                binding.layoutParts.visibility = if (items.size > 1) View.VISIBLE else View.GONE
                binding.layoutSaving.visibility = if (saving) View.VISIBLE else View.GONE
                binding.layoutActions().visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                updateHeader()
                showSection(binding.groupSaved)
            }
            state.skipReason == SkipReason.LOW_STORAGE -> {
                binding.tvFailBody.setText(R.string.saved_fail_low_storage)
                showSection(binding.groupFail)
            }
            state.parts.any { it.status == RecordingStatus.FAILED || it.status == RecordingStatus.READY } -> {
                val tooShort = state.parts.any { it.status == RecordingStatus.READY && it.durationMs < 5000L }
                binding.tvFailBody.setText(if (tooShort) R.string.saved_fail_too_short else R.string.saved_fail_generic)
                showSection(binding.groupFail)
            }
            !settings.prefs.getBoolean("SETTING_RECORD_STREAM", false) -> {
                val prefs = context.getSharedPreferences("shorts_prefs", Context.MODE_PRIVATE)
                val shown = prefs.getInt("save_video_nudge_shown", 0)
                if (binding.groupNudge.visibility == View.VISIBLE && binding.root.visibility == View.VISIBLE) {
                    showSection(binding.groupNudge)
                } else if (shown < 3) {
                    prefs.edit { putInt("save_video_nudge_shown", shown + 1) }
                    binding.tvNudgeHint.setText(R.string.saved_nudge_hint)
                    binding.switchSaveVideo.isChecked = false
                    showSection(binding.groupNudge)
                } else {
                    showSection(null)
                }
            }
            else -> showSection(null)
        }
    }

    /** The title and the selected part's length and size, or the saving note while none is finished. */
    fun updateHeader() {
        binding.tvSavedTitle.setText(titleRes)
        val part = items.getOrNull(selectedIndex)
        binding.tvSavedMeta.text = part?.let {
            android.text.format.DateUtils.formatElapsedTime(it.durationMs / 1000) + " \u00B7 " +
                android.text.format.Formatter.formatShortFileSize(context, it.sizeBytes)
        } ?: ""
        binding.tvSavedHint.setText(if (part == null) R.string.saved_saving else R.string.saved_in_gallery)
    }

    /** Shows one of the block's groups ([section]; null hides the block) and tells when the block shows or hides. */
    fun showSection(section: View?) {
        for (group in listOf(binding.groupSaved, binding.groupNudge, binding.groupFail)) {
            group.visibility = if (group === section) View.VISIBLE else View.GONE
        }
        binding.rowHighlights.visibility = View.GONE
        val visible = section != null
        if ((binding.root.visibility == View.VISIBLE) != visible) {
            binding.root.visibility = if (visible) View.VISIBLE else View.GONE
            onVisibilityChanged(visible)
        }
    }

    private fun SavedVideoBinding.layoutActions(): View = btnWatch.parent as View
}
