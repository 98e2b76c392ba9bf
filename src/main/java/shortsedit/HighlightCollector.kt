package shortsedit

import app.highlight.AnalysisState
import app.highlight.Analyzing
import app.highlight.IdleState
import app.highlight.ReadyState
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The shorts editor's highlight-suggestion role (kind 0) of the merged ads.EventCollector, which
 * hands that kind on to this class: the analysis of the source's loudness shows as progress, then
 * as suggestion chips and timeline markers.
 */
class HighlightCollector(private val activity: ShortsEditorActivity) : FlowCollector<AnalysisState> {

    override suspend fun emit(value: AnalysisState) {
        when (val state = value) {
            is Analyzing -> {
                // Progress is a fraction scaled to a whole percent and truncated, so 0.427
                // shows as 42.
                val pct = (state.progress * 100).toInt()
                activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_analyzing, pct))
            }
            // An idle analysis clears the old suggestions so stale chips and markers are
            // not reused.
            IdleState -> {
                activity.suggestions = emptyList()
                activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_none))
            }
            is ReadyState -> {
                activity.suggestions = state.highlights
                // The timeline markers are rebuilt from the new suggestion list each time
                // a ready state arrives.
                activity.binding.timeline.markers = activity.suggestions.map { it.timeMs }
                activity.binding.timeline.levels = state.overview
                // The marker and level fields are plain assignments, so the view is
                // redrawn explicitly.
                activity.binding.timeline.invalidate()
                if (activity.suggestions.isEmpty()) {
                    activity.showSuggestStatus(activity.getString(R.string.shorts_suggest_none))
                } else {
                    activity.updateSuggestChips()
                }
                val project = activity.project
                // An unchanged project without a highlight gets the first suggestion in its range.
                if (project != null && project == activity.exportedProject && project.zoomAtSourceMs == null) {
                    val match = activity.findSuggestionInRange(project.startMs, project.endMs)
                    if (match != null) {
                        activity.updateProject(300L) { it.copy(zoomAtSourceMs = match) }
                        // The baseline is moved to the updated project so the auto-filled
                        // highlight does not trigger the discard prompt on back.
                        activity.exportedProject = activity.project
                    }
                }
                activity.updateFilterChoices()
            }
        }
    }
}
