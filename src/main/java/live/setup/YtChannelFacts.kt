package live.setup

/**
 * Facts read from one `channels.list(id,snippet,status)` call: the channel identity plus
 * `status.longUploadsStatus`.
 */
data class YtChannelFacts(val channel: YtChannel, val longUploadsStatus: String?)
