/*
 * Runs as a coroutine body for the shorts editor. Kind 0 collects highlight analysis for the
 * activity's source into EventCollector kind 0, and any other kind hides the preview hint after
 * 3.5 seconds.
 */
package ads

import android.view.View
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import app.highlight.HighlightRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PreviewHintCoroutine(val activity: ShortsEditorActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Kind 0 throws if sourceUri is null.
                HighlightRepository.observeHighlights(activity, activity.sourceUri!!).collect(EventCollector(activity, 0))
            }
            else -> {
                delay(3500L)
                activity.binding.tvPreviewHint.visibility = View.GONE
            }
        }
    }
}
