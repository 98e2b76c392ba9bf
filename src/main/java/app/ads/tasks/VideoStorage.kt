package app.ads.tasks

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * The recorded videos' place in the device's gallery: a finished recording part is copied into the
 * shared video collection, and each published file comes back as a [PublishedRecording].
 */
object VideoStorage {
    /** A new recording's file in the app's movies folder (its files folder when there is no external storage). */
    @JvmStatic
    fun newRecordingPath(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        return File(dir, "record_" + System.currentTimeMillis() + ".mp4").path
    }

    /**
     * Publishes each existing file of [paths] under [relativePath] (Movies when null); while
     * [pending] the entry stays hidden from other apps until its bytes are copied. A file the
     * gallery refuses comes back with no uri; a missing file comes back not at all.
     */
    fun toVideoEntries(context: Context, paths: List<String>, relativePath: String?, pending: Boolean): List<PublishedRecording> {
        val resolver = context.contentResolver
        val entries = ArrayList<PublishedRecording>()
        for (path in paths) {
            val file = File(path)
            if (!file.isFile) continue
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                if (Build.VERSION.SDK_INT >= 29) {
                    put(MediaStore.Video.Media.RELATIVE_PATH, relativePath ?: Environment.DIRECTORY_MOVIES)
                    if (pending) put(MediaStore.Video.Media.IS_PENDING, 1)
                }
            }
            val uri = runCatching {
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
                    try {
                        resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
                        if (pending && Build.VERSION.SDK_INT >= 29) {
                            resolver.update(uri, ContentValues().apply { put(MediaStore.Video.Media.IS_PENDING, 0) }, null, null)
                        }
                    } catch (e: Throwable) {
                        runCatching { resolver.delete(uri, null, null) }
                        throw e
                    }
                }
            }.getOrNull()
            entries.add(PublishedRecording(uri, file.path, file.length(), durationOf(file), file.name))
        }
        return entries
    }

    private fun durationOf(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }
}
