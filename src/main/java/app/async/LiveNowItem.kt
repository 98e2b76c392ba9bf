package app.async

/**
 * Feed row for media that is currently live.
 */
data class LiveNow(val media: FbMedia) : FeedItem
