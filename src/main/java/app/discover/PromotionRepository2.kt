/*
 * Adds channel details to promotion documents, reading them per platform and caching each
 * looked-up channel in a process-wide map keyed by platform and channel id. fetchPromotions groups
 * documents by platform and calls loadPlatformPromotions for each group. That method reads only
 * channels whose cache entry is missing or expired. It records both returned and unreturned
 * channels, then copies the cached details into the documents. When a platform's read reports idle
 * or another non-success status, that platform's documents come back untouched in the final list.
 */
package app.discover

import android.app.Application
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import java.util.concurrent.ConcurrentHashMap

class PromotionRepository2(application: Application) {
    private val reader = PlatformChannelReader(application)

    // Fills in channel details per platform; docs without fresh details keep their original values.
    suspend fun fetchPromotions(docs: List<PromotionDoc>): List<PromotionDoc> {
        val byPlatform = docs.groupBy { it.platform }
        val updated = buildList {
            for ((platform, platformDocs) in byPlatform) {
                when (val result = loadPlatformPromotions(
                    platform = platform,
                    docs = platformDocs,
                    now = System.currentTimeMillis()
                )) {
                    is Ok -> addAll(result.docs)
                    is NeedsSignIn -> Unit
                    FetchUnavailable -> Unit
                }
            }
        }
        // associateBy keeps the last document for each id, so a duplicated id takes the copy from
        // the later platform group.
        val docsByPromotionId = updated.associateBy { it.id }
        // The output keeps the input's order and size; documents absent from updated, such as
        // those whose platform needs sign-in or whose channel was not found, come back unchanged.
        return docs.map { docsByPromotionId[it.id] ?: it }
    }

    suspend fun loadPlatformPromotions(platform: String, docs: List<PromotionDoc>, now: Long): FetchResult {
        if (docs.isEmpty()) return Ok(emptyList())
        val channelIds = docs.map { it.channelId }
        // A channel counts as missing when it is uncached or expired; distinct stops an id shared
        // by several documents from being requested twice.
        val missing = channelIds.filter { cachedChannel(platform, it, now) == null }.distinct()
        // When every channel is fresh, no read happens and an empty success runs through the same
        // path below.
        val fetchStatus = if (missing.isEmpty()) LoadSuccess(emptyList<ChannelInfo>()) else {
            reader.load(platform, missing)
        }

        when (fetchStatus) {
            is LoadSuccess -> {
                // Each returned channel is stamped with now, which restarts its time-to-live.
                fetchStatus.value.forEach { channel ->
                    channelCache[joinKey(platform, channel.channelId)] = ChannelEntry(channel, now)
                }
                // Channels the reader did not return are cached as absent.
                val fetchedIds = fetchStatus.value.map { it.channelId }.toSet()
                val notFound = missing.filterNot { it in fetchedIds }
                notFound.forEach { channelId ->
                    channelCache[joinKey(platform, channelId)] = ChannelEntry(null, now)
                }
            }
            // Idle maps to a sign-in request; any other status returns before the cache or the
            // documents are changed.
            LoadIdle -> return NeedsSignIn(platform)
            else -> return FetchUnavailable
        }


        // This reads back through cachedChannel with the same now, so a document whose channel was
        // cached as absent is dropped from this result.
        val updatedList = docs.mapNotNull { doc ->
            val info = cachedChannel(platform, doc.channelId, now)?.channel
            if (info == null) return@mapNotNull null
            doc.copy(
                handle = info.handle,
                name = info.name,
                avatarUrl = info.avatarUrl,
                bannerUrl = info.bannerUrl,
                description = info.description,
                followers = info.followers,
                followersHidden = info.followersHidden,
            )
        }
        return Ok(updatedList)
    }

    /**
     * An entry expires once its age reaches CACHE_TTL_MS: stored at 0 and checked at now
     * 1_800_000, the age equals the TTL, so this returns null and the channel is read again.
     */
    private fun cachedChannel(platform: String, channelId: String, now: Long): ChannelEntry? =
        channelCache[joinKey(platform, channelId)]?.takeIf { now - it.timestamp < CACHE_TTL_MS }

    companion object {
        /**
         * All instances in the process share this cache, and ConcurrentHashMap lets concurrent
         * loads write to it without external locking.
         */
        private val channelCache = ConcurrentHashMap<String, ChannelEntry>()

        /** Forgets every looked-up channel (the feed's reload after an account is linked). */
        @JvmStatic
        fun clearChannelCache() = channelCache.clear()

        // Cached channel entries stay valid for 30 minutes.
        private const val CACHE_TTL_MS = 1_800_000L

        /**
         * The key joins platform and channel id with a colon.
         */
        private fun joinKey(platform: String, channelId: String) = "$platform:$channelId"
    }

}
