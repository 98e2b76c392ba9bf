package app.async

/**
 * Feed row showing one media item as a card.
 */
data class Card(val media: FbMedia) : FeedItem
