/*
 * Orders items by a supplied comparator first, then by a per-item time key measured against a
 * fixed reference instant, sending items with null keys to the end.
 */
package app.schedule

class ScheduleOrderComparator<T>(
    private val primary: Comparator<in T>,
    private val keySelector: T.() -> Long?,
    private val referenceTime: Long
) : Comparator<T> {
    override fun compare(
        left: T,
        right: T
    ): Int {
        val primaryComparison = primary.compare(left, right)
        if (primaryComparison != 0) return primaryComparison

        val leftTime = left.keySelector()
        val rightTime = right.keySelector()
        if (leftTime == null && rightTime == null) return 0
        if (leftTime == null) return 1
        if (rightTime == null) return -1

        // Items both older than a day are ordered newest first
        val dayAgo = referenceTime - 86_400_000L
        // With referenceTime 100_000_000, dayAgo is 13_600_000: keys 10_000_000 and 12_000_000 put
        // 12_000_000 first, while 20_000_000 and 30_000_000 stay ascending.
        return when {
            leftTime < dayAgo && rightTime < dayAgo -> rightTime.compareTo(leftTime)
            else -> leftTime.compareTo(rightTime)
        }
    }
}
