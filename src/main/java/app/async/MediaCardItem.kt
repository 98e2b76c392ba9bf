/*
 * Feed item wrapping one FbMedia, compared by value.
 */
package app.async

data class MediaCardItem(val media: FbMedia) : FeedItem
