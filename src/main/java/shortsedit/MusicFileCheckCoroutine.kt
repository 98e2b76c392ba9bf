package shortsedit

import android.net.Uri
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope

/** Whether the picked music file [uri] can still be opened for reading (run on the IO dispatcher). */
class MusicFileCheckCoroutine(
    private val activity: ShortsEditorActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = runCatching {
        activity.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
    }.getOrDefault(false)
}
