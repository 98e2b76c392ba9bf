package app.tracking

/** A tracking call made: its URL and whether it failed. */
class TrackingAttempt(@JvmField val url: String?, @JvmField val failed: Boolean)
