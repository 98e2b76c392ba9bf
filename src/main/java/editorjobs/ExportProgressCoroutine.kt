package editorjobs

import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import progress.ProgressSmoother

/** Shows the export's progress on the overlay's cancel button while the export runs. */
@UnstableApi
class ExportProgressCoroutine(
    private val activity: ShortsEditorActivity,
    private val progress: ProgressSmoother,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = ProgressHolder()
        while (activity.exporting) {
            val transformer = activity.transformer ?: break
            if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) {
                val percent = progress.update(holder.progress)
                activity.binding.btnCancelExport.text =
                    activity.getString(R.string.shorts_export_progress, percent)
            }
            delay(POLL_MS)
        }
        activity.binding.btnCancelExport.setText(R.string.cancel)
    }

    private companion object {
        const val POLL_MS = 200L
    }
}
