package app.async

/** A row of the Facebook feed: a group [Header], a [LiveNow] row or a media [Card]. */
sealed interface FeedItem
