package app.discover2

/** A [RankState] together with the time (ms) it was cached. */
data class Cached(val key: String, val atMs: Long, val nudge: RankState)
