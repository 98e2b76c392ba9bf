package app.tracking

/** A tracking call made, and whether it failed. */
class TrackingAttempt(@JvmField val failed: Boolean)
