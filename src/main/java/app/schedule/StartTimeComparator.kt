package app.schedule

/** Orders scheduled items so that those that never started (over a day past their start at [now]) come after the rest. */
class StartTimeComparator<T>(private val now: Long, private val startMsOf: (T) -> Long?) : Comparator<T> {
    override fun compare(left: T, right: T): Int = neverStarted(left).compareTo(neverStarted(right))

    private fun neverStarted(item: T): Boolean = startMsOf(item)?.let { it < now - 24 * 60 * 60 * 1000L } ?: false
}
