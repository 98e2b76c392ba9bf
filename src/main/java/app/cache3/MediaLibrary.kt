package app.cache3

import java.io.File
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.TaggedLogger

/** What is kept of one media file: how often it was played and when last. */
data class MediaFileMetadata(val path: String, val playCount: Int = 0, val lastPlayed: Date? = null)

/** The media files' metadata, by file path (app.background's updateFileMetadata counts each play). */
class MediaFileMetadataManager {
    val logger = object : TaggedLogger("MediaLibrary") {}

    private val mutex = Mutex()
    private val entries = HashMap<String, MediaFileMetadata>()

    /** The file's metadata, or null when none is kept for it. */
    suspend fun getFileMetadataMap(file: File): MediaFileMetadata? = mutex.withLock { entries[file.path] }

    suspend fun updateFileMetadata(metadata: MediaFileMetadata) {
        mutex.withLock { entries[metadata.path] = metadata }
    }
}

/** The media files the app keeps, with their metadata. */
class MediaLibrary(val metadataManager: MediaFileMetadataManager = MediaFileMetadataManager())
