package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import app.highlight.HighlightRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The kind selects between collecting highlights into the editor and hiding the preview hint after
 * a delay.
 */
class PreviewHintCoroutine(val activity: ShortsEditorActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                HighlightRepository.observeHighlights(activity, activity.sourceUri!!).collect(shortsedit.HighlightCollector(activity))
            }
            else -> shortsedit.PreviewHintHide(activity).invoke(scope)
        }
    }
}
