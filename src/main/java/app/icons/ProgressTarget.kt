package app.icons

/**
 * An ad element that shows progress between two times, with the ratio done.
 */
interface ProgressTarget {
    fun update(from: Long, to: Long, ratio: Float)
}
