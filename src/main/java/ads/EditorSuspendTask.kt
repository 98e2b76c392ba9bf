package ads

import android.media.MediaMetadataRetriever
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

class EditorSuspendTask(val state: Int, val activity: ShortsEditorActivity) {
    
    /**
     * Result type depends on state: 0 empties the pending directory and yields Unit, 2 or any
     * other value yields the source duration in milliseconds, or 0 when it cannot be read.
     */
    fun execute(): Any {
        return when (state) {
            0 -> {
                val options = ShortsEditorActivity.durationOptions
                val files = activity.getPendingDir().listFiles()
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
                Unit
            }
            1 -> {
                com.bumptech.glide.e_2.y(activity)
            }
            else -> {
                val uri = activity.sourceUri
                val retriever = MediaMetadataRetriever()
                var durationMs = 0L
                try {
                    retriever.setDataSource(activity, uri)
                    // Key 9 is METADATA_KEY_DURATION; a missing or non-numeric value leaves the
                    // duration at 0.
                    val value = retriever.extractMetadata(9)
                    if (value != null) {
                        val parsed = value.toLongOrNull()
                        if (parsed != null) {
                            durationMs = parsed
                        }
                    }
                } catch (e: Exception) {
                } finally {
                    // Runs even when setDataSource throws, so the retriever is always released.
                    retriever.release()
                }
                durationMs
            }
        }
    }
}
