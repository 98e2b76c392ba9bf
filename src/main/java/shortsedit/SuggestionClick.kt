package shortsedit

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * A tap on the suggestion chip [index]: the trim window keeps its length and moves so that the
 * suggested moment sits in its middle, inside the source; the preview plays on from there.
 */
class SuggestionClick(
    private val activity: ShortsEditorActivity,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        val project = activity.project ?: return
        val highlight = activity.suggestions.getOrNull(index) ?: return
        val length = project.durationMs
        val latest = (project.sourceDurationMs - length).coerceAtLeast(0L)
        val start = (highlight.timeMs - length / 2).coerceIn(0L, latest)
        activity.updateTimeline(start, start + length, highlight.timeMs)
    }
}
