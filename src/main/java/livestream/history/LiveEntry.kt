/*
 * Immutable record of one finished live or local recording, which the history deduplicates by id,
 * or by mode plus start time.
 */
package livestream.history

data class LiveEntry(
    val id: String,
    val startedAtMs: Long,
    val durationMs: Long,
    val mode: LiveMode,
    val platforms: Set<String>,
    val title: String?,
    val peakViewers: Int?,
    val chatMessages: Int?,
    val newFollows: Int?,
    val markedMoments: Int,
    val savedVideoUri: String?,
    val multiStream: Boolean
) {
    /**
     * True for every mode but RECORDING; only these entries add to the running totals.
     */
    val isStreamed: Boolean get() = mode != LiveMode.RECORDING

    /**
     * When the live ended: its start plus its length.
     */
    @JvmField
    val endedAt: Long = startedAtMs + durationMs

    companion object {
        val SUPPORTED_PLATFORMS = setOf("youtube", "twitch", "facebook", "kick", "rtmp", "restream")
    }
}
