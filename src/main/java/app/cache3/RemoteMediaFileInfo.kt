package app.cache3

import kotlin.time.Duration

/**
 * An unset size defaults to Long.MAX_VALUE, larger than any byte limit.
 */
public data class RemoteMediaFileInfo(
    // URL
    val url: String,

    // Ping time to the remote host
    val pingTime: Duration,

    // Content type
    val contentType: String = "",

    // File size
    val size: Long = Long.MAX_VALUE,
    val score: Double = 0.0,
)
