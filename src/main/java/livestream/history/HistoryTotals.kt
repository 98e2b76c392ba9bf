package livestream.history

/** Running totals over all streamed entries. */
data class HistoryTotals(
    val lives: Int,
    val durationMs: Long,
    val bestPeak: Int,
    val firstLiveAtMs: Long?
)
