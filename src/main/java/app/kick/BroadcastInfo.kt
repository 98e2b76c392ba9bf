/*
 * Holds one channel's broadcast state and ingest details; its text form hides the ingest host and
 * stream key.
 */
package app.kick

data class BroadcastInfo(
    val broadcasterUserId: Long,
    val slug: String,
    val title: String?,
    val category: KickCategory?,
    val ingestHost: String?,
    val streamKey: String?,
    val isLive: Boolean,
    val customTags: List<String>,
) {
    /**
     * True only when both host and key are non-blank.
     */
    private val hasIngest: Boolean get() = !ingestHost.isNullOrBlank() && !streamKey.isNullOrBlank()
    override fun toString(): String = "KickChannel(broadcasterUserId=$broadcasterUserId, slug=$slug, title=$title, category=$category, tags=$customTags, hasIngest=$hasIngest, isLive=$isLive)"
}
