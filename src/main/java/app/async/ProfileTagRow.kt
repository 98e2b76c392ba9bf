package app.async

/** The row of the Facebook feed that tells a personal profile's limits; the list holds at most one. */
object ProfileTagRow : FeedItem
