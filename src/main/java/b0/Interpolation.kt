package b0

/**
 * The colour-format enum (and the WOWZ data item's type) as the shrinker left it: each value is an int, its ordinal
 * plus one (0 is null).
 */
object Interpolation {
    @JvmStatic
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }

    /** Whether two values of the enum are the same value. */
    @JvmStatic
    fun typeEquals(value: Int, other: Int): Boolean = value == other
}
