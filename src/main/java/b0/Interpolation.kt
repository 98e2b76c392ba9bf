package b0

/**
 * The colour-format enum as the shrinker left it: each value is an int, its ordinal plus one (0 is null).
 */
object Interpolation {
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }
}
