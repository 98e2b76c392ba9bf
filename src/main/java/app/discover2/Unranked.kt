package app.discover2

/** The own channel has no rank (not listed in the all-time ranking). */
object Unranked : RankState
