package progress

/**
 * Smooths a progress shown in percent: each update moves the shown value at most [maxStep]
 * points towards the reported one, and unless [allowBackwards] it never goes down.
 */
class ProgressSmoother(private val maxStep: Int, private val allowBackwards: Boolean) {
    var shown = 0
        private set

    fun update(reported: Int): Int {
        val target = reported.coerceIn(0, 100)
        val delta = target - shown
        if (delta < 0 && !allowBackwards) return shown
        shown += delta.coerceIn(-maxStep, maxStep)
        return shown
    }
}
