package editorjobs

import ads.ShortsEditSpec
import ads.PreviewHintCoroutine
import ads.ShortsEditorClickListener
import android.widget.Toast
import androidx.media3.common.util.UnstableApi
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shortsedit.EditorTool

/**
 * Opens the editor on its source once the loader has read it: the first edit goes in, the tool
 * tabs and buttons get their handlers, the timeline shows the cut and the preview is built. A
 * source that can't be read closes the editor.
 */
@UnstableApi
class EditorStartCoroutine(
    private val activity: ShortsEditorActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val holder = activity.sourceInfo.value as CompletableDeferred<ShortsEditSpec?>
        val loaded = holder.await()
        if (loaded == null) {
            Toast.makeText(activity, R.string.shorts_load_failed, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        val spec = activity.verifyMusic(loaded)
        activity.project = spec
        // The first edit is the baseline: back leaves without asking until the user changes it.
        activity.exportedProject = spec
        val binding = activity.binding
        val tabs = listOf(
            binding.tabLayout to EditorTool.LAYOUT,
            binding.tabTrim to EditorTool.TRIM,
            binding.tabText to EditorTool.TEXT,
            binding.tabEffects to EditorTool.EFFECTS,
            binding.tabMusic to EditorTool.MUSIC,
            binding.tabVoice to EditorTool.VOICE,
        )
        for ((tab, tool) in tabs) {
            tab.setOnClickListener { activity.selectTool(tool) }
        }
        // The editor's buttons, by the kinds of its click listener.
        binding.btnVoiceRecord.setOnClickListener(ShortsEditorClickListener(activity, 1))
        binding.btnVoiceDelete.setOnClickListener(ShortsEditorClickListener(activity, 2))
        binding.segFit.setOnClickListener(ShortsEditorClickListener(activity, 4))
        binding.segCrop.setOnClickListener(ShortsEditorClickListener(activity, 5))
        binding.btnSafeZone.setOnClickListener(ShortsEditorClickListener(activity, 6))
        binding.playerView.setOnClickListener(ShortsEditorClickListener(activity, 8))
        // In the crop layout a drag on the preview pans the crop; a touch without a drag stays a click.
        binding.playerView.setOnTouchListener(ads.CropTouchListener(activity, Ref.FloatRef(), Ref.FloatRef(), Ref.BooleanRef()))
        // The trim presets and the text tool's rows and field.
        shortsedit.EditorPanels.setUp(activity)
        binding.timeline.listener = app.editor.EditorCallbackHolder(activity)
        binding.timeline.durationMs = spec.sourceDurationMs
        binding.timeline.setViewport(0L, spec.sourceDurationMs)
        // The timeline's frames come from the source, decoded one at a time as the track needs them.
        val frames = ads.ShortsFrameCache(activity, spec.sourceUri)
        activity.timelineFrames = frames
        binding.timeline.frames = frames
        binding.timeline.onFrameMissing = { positionMs ->
            activity.lifecycleScope.launch { if (frames.loadFrame(positionMs)) binding.timeline.invalidate() }
        }
        activity.updateTimeline(spec.startMs, spec.endMs, null)
        activity.selectTool(EditorTool.TRIM)
        activity.preparePlayer(false)
        // The source's loud moments are looked for while the user edits; they come in as chips.
        activity.suggestJob = activity.lifecycleScope.launch(block = PreviewHintCoroutine(activity, 0))
    }
}
