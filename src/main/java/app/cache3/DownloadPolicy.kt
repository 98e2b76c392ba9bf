package app.cache3

/**
 * Holds the two CacheLimit values for ping time and file size.
 */
class DownloadPolicy(
    // Maximum time for getting a ping to the remote media host
    val maxPingTimeMs: CacheLimit,

    // Maximum file size in bytes
    val maxFileSizeBytes: CacheLimit,
)
