package a0

import android.content.Context
import app.effects.ValueMapper
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The live's cover image, readied for upload (kind 12, as app.background's startFacebookLive runs it on the IO
 * dispatcher): a file within [limit] bytes goes as it is; a bigger one is compressed into the cache by id.zelory's
 * Compressor (1280x720, JPEG, quality 80, then lower until within 10 MB); null when it cannot be read.
 */
class o0(
    private val file: File,
    private val limit: Long,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? {
        if (!file.exists()) return null
        if (file.length() <= limit) return file
        // The served id.zelory Compressor, with the first commit's 10 MB cover patch (app.effects.ValueMapper kind 23).
        return try {
            Compressor.compress(context, file) { ValueMapper(23)(this) }
        } catch (e: Exception) {
            null
        }
    }
}
