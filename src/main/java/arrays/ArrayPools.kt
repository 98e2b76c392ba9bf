package arrays

/**
 * Keeps released int arrays for reuse, up to [MAX_KEPT] of them; further ones are left to the
 * garbage collector.
 */
object ArrayPools {
    private const val MAX_KEPT = 32

    private val intArrays = ArrayDeque<IntArray>()

    fun release(array: IntArray) {
        synchronized(intArrays) {
            if (intArrays.size < MAX_KEPT) intArrays.addLast(array)
        }
    }
}
