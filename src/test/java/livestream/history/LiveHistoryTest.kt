package livestream.history

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The live history keeps real lives once and counts only streamed ones in the totals. */
class LiveHistoryTest {

    private fun entry(id: String, startedAtMs: Long, durationMs: Long = 600_000L, mode: LiveMode = LiveMode.CAMERA, peak: Int? = null) =
        LiveEntry(id, startedAtMs, durationMs, mode, setOf("youtube"), null, peak, null, null, 0, null, false)

    @Test
    fun shortAndRepeatedLivesAreDropped() {
        val history = LiveHistory().addEntry(entry("a", 1_000_000L))
        assertSame(history, history.addEntry(entry("b", 5_000_000L, durationMs = 59_000L)))
        assertSame(history, history.addEntry(entry("a", 9_000_000L)))
        // Same mode less than two minutes apart counts as the same live.
        assertSame(history, history.addEntry(entry("c", 1_100_000L)))
        assertEquals(2, history.addEntry(entry("d", 1_100_000L, mode = LiveMode.GAME)).entries.size)
    }

    @Test
    fun totalsCountStreamedLivesOnlyAndEntriesAreNewestFirst() {
        val history = LiveHistory()
            .addEntry(entry("a", 1_000_000L, peak = 40))
            .addEntry(entry("rec", 9_000_000L, mode = LiveMode.RECORDING))
            .addEntry(entry("b", 5_000_000L, peak = 25))
        assertEquals(listOf("rec", "b", "a"), history.entries.map { it.id })
        assertEquals(2, history.totals.lives)
        assertEquals(1_200_000L, history.totals.durationMs)
        assertEquals(40, history.totals.bestPeak)
        assertEquals(1_000_000L, history.totals.firstLiveAtMs)
    }
}
