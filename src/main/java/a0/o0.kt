package a0

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The live's cover image, readied for upload (kind 12, as app.background's startFacebookLive runs it on the IO
 * dispatcher): a file within [limit] bytes goes as it is; a bigger one is re-encoded as JPEG into the cache, at
 * falling quality, until it fits; null when it cannot be read or never fits.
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
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        val out = File(context.cacheDir, "cover_" + file.nameWithoutExtension + ".jpg")
        try {
            for (quality in intArrayOf(90, 75, 60, 45, 30)) {
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
                if (out.length() <= limit) return out
            }
        } finally {
            bitmap.recycle()
        }
        out.delete()
        return null
    }
}
