package shortsedit

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Rebuilds the editor's preview [delayMs] after the last edit (a newer edit cancels this one first). */
class RebuildPreviewCoroutine(
    private val delayMs: Long,
    private val activity: ShortsEditorActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        activity.rebuildPlayer(true)
    }
}
