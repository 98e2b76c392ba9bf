package app.schedule

import org.junit.Assert.assertEquals
import org.junit.Test

class ScheduleOrderComparatorTest {

    private val now = 100_000_000L

    @Test
    fun oldEntriesComeNewestFirstOthersAscendingAndUntimedLast() {
        val noPrimary = Comparator<Long?> { _, _ -> 0 }
        val byTime = ScheduleOrderComparator<Long?>(noPrimary, { this }, now)
        assertEquals(listOf(2_000L, 1_000L), listOf(1_000L, 2_000L).sortedWith(byTime))
        assertEquals(listOf(1_000L, 50_000_000L, null), listOf(null, 50_000_000L, 1_000L).sortedWith(byTime))

        val lateFirst = Comparator<Long?> { a, b -> (if (b == 60_000_000L) 1 else 0) - (if (a == 60_000_000L) 1 else 0) }
        assertEquals(listOf(60_000_000L, 50_000_000L), listOf(50_000_000L, 60_000_000L).sortedWith(ScheduleOrderComparator(lateFirst, { this }, now)))
    }
}
