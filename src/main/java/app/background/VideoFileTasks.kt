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
) : suspend (CoroutineScope) -> Triple<File, String, FileFacts?>? {
    override suspend fun invoke(scope: CoroutineScope): Triple<File, String, FileFacts?>? {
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
                add(if (details.rotated) "${details.height}x${details.width}" else "${details.width}x${details.height}")
            }
            if (details.durationSec > 0) add(DateUtils.formatElapsedTime(details.durationSec))
        }.joinToString(" \u00b7 ")
        return Triple(file, summary, details)
    }
}

/**
 * The video's size, rotation and length in seconds, from a retriever set on it; short sides above the largest stream
 * size (1080p) are scaled down before they are sent.
 */
fun MediaMetadataRetriever.videoDetails(): FileFacts {
    fun num(key: Int) = extractMetadata(key)?.toLongOrNull() ?: 0L
    val width = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
    val height = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
    return FileFacts(width, height, num(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt(),
        num(MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000, minOf(width, height) > 1080)
}
