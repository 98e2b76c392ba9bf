package app.callbacks2

import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import progress.ProgressSmoother

/** The video editor's export progress (ToolbarClickListener's Export): shown on the save overlay while the export runs. */
class ExportProgressTask(
    private val activity: VideoEditSimpleActivity,
    private val progress: ProgressSmoother,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    /** The coroutine's body, as kotlinx.coroutines' launch starts a block (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::showProgress.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun showProgress() {
        val holder = ProgressHolder()
        while (activity.isExporting) {
            val transformer = activity.transformer ?: break
            if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) {
                activity.mBinding.overlayVideoSave.text =
                    activity.getString(R.string.video_export_progress, progress.update(holder.progress))
            }
            delay(200L)
        }
    }
}
