package app.background

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.DateUtils
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.moloco.sdk.internal.publisher.h0_2
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The video-file screen's reading of a picked file (kind 2, as loadVideoFile runs it on the IO dispatcher): the file
 * is copied into the app's files, its size, rotation and length are read, and the card's summary (size and length,
 * joined by a middle dot) is built; null when it cannot be copied or read.
 */
class VideoFileTasks(
    private val activity: VideoFileLiveActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Triple<File, String, BottomActionsController?>? {
    override suspend fun invoke(scope: CoroutineScope): Triple<File, String, BottomActionsController?>? {
        val file = h0_2.A(activity, uri, "video") ?: return null
        val retriever = MediaMetadataRetriever()
        val details = try {
            retriever.setDataSource(file.path)
            retriever.videoDetails()
        } catch (e: RuntimeException) {
            file.delete()
            return null
        } finally {
            retriever.release()
        }
        val summary = buildList {
            if (details.width > 0) {
                add(if (details.isRotated) "${details.height}x${details.width}" else "${details.width}x${details.height}")
            }
            if (details.durationSec > 0) add(DateUtils.formatElapsedTime(details.durationSec))
        }.joinToString(" \u00b7 ")
        return Triple(file, summary, details)
    }
}

/** The video's size, length in seconds and whether it is turned a quarter, from a retriever set on it. */
fun MediaMetadataRetriever.videoDetails(): BottomActionsController {
    fun num(key: Int) = extractMetadata(key)?.toLongOrNull() ?: 0L
    val rotation = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    return BottomActionsController(
        num(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
        num(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt(),
        num(MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000,
        rotation == 90L || rotation == 270L,
    )
}
