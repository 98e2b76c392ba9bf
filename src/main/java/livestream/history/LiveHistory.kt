/*
 * Immutable history that yields a new copy per accepted entry, newest first and capped at 500, and
 * updates its totals incrementally.
 */
package livestream.history

import kotlin.math.abs
import kotlin.math.max

data class LiveHistory(
    val entries: List<LiveEntry>,
    val totals: HistoryTotals
) {
    constructor() : this(emptyList(), HistoryTotals(0, 0, 0, null))

    fun addEntry(entry: LiveEntry): LiveHistory {
        // Lives under one minute, e.g. 59,999 ms, are rejected; returning this lets callers detect
        // the rejection by identity.
        if (entry.durationMs < 60_000L) {
            return this
        }
        // Same id, or same mode started less than 2 min apart: already recorded
        if (entries.any { it.id == entry.id || (it.mode == entry.mode && abs(it.startedAtMs - entry.startedAtMs) < 120_000L) }) {
            return this
        }
        // Re-sorting puts an older entry that arrives late in its place; entries past 500 fall off
        // the list but stay counted in totals.
        val newEntries = (listOf(entry) + entries)
            .sortedByDescending { it.startedAtMs }
            .take(500)
        val newTotals = if (entry.isStreamed) {
            HistoryTotals(
                lives = totals.lives + 1,
                durationMs = totals.durationMs + entry.durationMs,
                bestPeak = max(totals.bestPeak, entry.peakViewers ?: 0),
                firstLiveAtMs = minOf(totals.firstLiveAtMs ?: entry.startedAtMs, entry.startedAtMs)
            )
        } else {
            totals
        }
        return LiveHistory(newEntries, newTotals)
    }
}
