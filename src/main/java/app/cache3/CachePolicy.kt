package app.cache3

/**
 * Three weights combine size, age and frequency into one eviction score; the limits bound
 * lifetime, frequency and per-type size.
 */
class CachePolicy(
    // Size weight for eviction scoring
    val sizeWeight: Double,

    // Age weight for eviction scoring
    val ageWeight: Double,

    // Download frequency weight for eviction scoring
    val frequencyWeight: Double,

    // Maximum media file time to live
    val maxTtlMs: CacheLimit,

    // Download frequency threshold
    val minFrequency: CacheLimit,

    // Media image max size
    val maxImageSizeBytes: CacheLimit,

    // Media video max size
    val maxVideoSizeBytes: CacheLimit,
)
