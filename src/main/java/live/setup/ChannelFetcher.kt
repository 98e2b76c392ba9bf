package live.setup

/**
 * Selects one of two YouTube calls by kind: 0 reads the user's channel facts, any other value runs
 * a liveBroadcasts probe.
 */
class ChannelFetcher(val service: YouTubeService2, val kind: Int) :
    () -> Any? {
    override fun invoke() = when(kind) {
        // Reads id, snippet and status of the signed-in user's first channel in one call.
        0 -> {
            val channel = service.youTube.channels().list(listOf("id", "snippet", "status"))
                .setMine(true).execute().items.orEmpty().firstOrNull()
            // Yields null when the account has no channel; missing snippet or status leave title
            // or longUploadsStatus null.
            channel?.let { YtChannelFacts(YtChannel(it.id, it.snippet?.title), it.status?.longUploadsStatus) }
        }

        // Minimal liveBroadcasts request; the response itself is discarded.
        else -> {
            service.youTube.liveBroadcasts().list(listOf("id")).setMine(true).setMaxResults(1)
                .execute()
            // Returns Unit so only a thrown exception signals failure; a successful call with zero
            // broadcasts still succeeds.
            Unit
        }
    }
}
