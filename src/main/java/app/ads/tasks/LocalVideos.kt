package app.ads.tasks

import android.content.Context
import shorts.library.ShortsLibraryFragment
import java.io.File

/**
 * The shorts kept on the device (the shorts library's files), each with the time it was last
 * changed: the profile's "first short" milestone is the oldest of them.
 */
object LocalVideos {
    class LocalVideo(val file: File, val modifiedAtMs: Long)

    fun list(context: Context): List<LocalVideo> =
        ShortsLibraryFragment.shortFiles(context).map { LocalVideo(it, it.lastModified()) }
}
