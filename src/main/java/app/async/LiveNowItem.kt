/*
 * Feed item wrapping one FbMedia, compared by value.
 */
package app.async

data class LiveNowItem(val media: FbMedia) : FeedItem
