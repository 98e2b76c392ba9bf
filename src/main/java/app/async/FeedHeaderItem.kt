package app.async

/**
 * Feed row that starts a group of items.
 */
data class Header(val group: FeedGroup) : FeedItem
