package app.live.stream

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import app.background.VideoFileItem
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import kotlinx.coroutines.CoroutineScope
import shorts.library.ShortsLibraryFragment
import java.io.File

/**
 * The video-file screen's saved videos (app.background.VideoFileProgressJob mode 0, off the main thread): the editors'
 * exports in ShortsLibraryFragment.shortsFolder (`shorts_` files are shorts) and the recordings in the app's movies
 * folder (app.ads.tasks.VideoStorage's `record_` files), newest first, with their lengths in seconds.
 */
class LiveTasksCoroutine(private val activity: VideoFileLiveActivity) : suspend (CoroutineScope) -> List<VideoFileItem> {

    override suspend fun invoke(scope: CoroutineScope): List<VideoFileItem> {
        val movies = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
        val files = listOf(ShortsLibraryFragment.shortsFolder(activity), movies)
            .flatMap { it.listFiles()?.toList().orEmpty() }
            .filter { it.isFile && it.name.endsWith(".mp4") }
        return files.sortedByDescending { it.lastModified() }
            .map { VideoFileItem(Uri.fromFile(it), it.name.startsWith("shorts_"), durationSec(it)) }
    }

    private fun durationSec(file: File): Long = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
        } finally {
            retriever.release()
        }
    }.getOrDefault(0L)
}
