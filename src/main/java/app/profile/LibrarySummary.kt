package app.profile

import android.content.Context
import android.os.Environment
import app.ads.tasks.LocalVideos
import java.io.File

/** A scheduled live: when it starts and its title. */
data class ScheduledLive(val startAt: Long, val title: String)

/**
 * What the profile's library rows show: the saved recordings (count and bytes) with the free space
 * beside them, the shorts, and the scheduled lives with the next one.
 */
data class LibrarySummary(
    val savedCount: Int,
    val savedBytes: Long,
    val storageBytes: Long,
    val shortsCount: Int,
    val scheduledCount: Int,
    val nextScheduled: ScheduledLive?,
) {
    companion object {
        private val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "webm", "3gp", "mov")

        /**
         * Reads the recordings folder (the public Movies folder, where the live screens record)
         * and the shorts library's shorts; null when the recordings folder cannot be read. The
         * schedule store belongs to a part not in the build yet, so it counts as empty.
         */
        fun load(context: Context): LibrarySummary? {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) ?: return null
            val videos = (dir.listFiles() ?: emptyArray<File>())
                .filter { it.isFile && it.extension.lowercase() in VIDEO_EXTENSIONS }
            return LibrarySummary(videos.size, videos.sumOf { it.length() }, dir.usableSpace, LocalVideos.list(context).size, 0, null)
        }
    }
}
