package app.cache3

/**
 * One bound of the media cache's policies: a time in ms, a size in bytes or a download count.
 */
class CacheLimit(val value: Long)
