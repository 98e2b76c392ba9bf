package viewutils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns

/** A picked audio file: where it is, how long it plays, and the title to show. */
class PickedAudio(val uri: Uri, val durationMs: Long, val title: String)

object ViewUtils2 {

    /**
     * Reads the length and title of the audio at [uri]; the title falls back to the file's display
     * name. Null when the file can't be read or has no length.
     */
    @JvmStatic
    fun loadFromUri(context: Context, uri: Uri): PickedAudio? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            if (duration <= 0L) return null
            val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                ?: displayName(context, uri) ?: uri.lastPathSegment ?: ""
            PickedAudio(uri, duration, title)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
