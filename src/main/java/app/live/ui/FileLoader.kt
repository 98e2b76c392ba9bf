package app.live.ui

/** The kinds of files the Saved page reads (FileViewModel.loadFiles). */
object FileLoader {
    const val VIDEO = 0

    /** The endings of the video files the recorders and editors save. */
    val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "webm", "3gp", "mov")
}
