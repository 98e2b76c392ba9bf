/*
 * Tags a cache key and its feed state with a version number.
 */
package app.discover2

data class VersionedEntry(
    val key: CacheKey,
    val version: Long,
    val value: FeedState
) {
    override fun toString(): String = "Entry(key=$key, version=$version, value=$value)"
}
