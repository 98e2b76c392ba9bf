// Stand-in for a media library's helpers under a short name: the retry delay, growing by step per error between a
// floor and a cap, and a debug line of a value.
package util

object Utils {
    @JvmStatic
    fun retryDelayMs(errorCount: Int, stepS: Int, minMs: Int, maxMs: Int): Long =
        minOf(maxOf((errorCount - 1L) * stepS * 1000L, minMs.toLong()), maxMs.toLong())

    @JvmStatic
    fun logValue(value: Int, message: String, tag: String) {
        android.util.Log.d(tag, message + value)
    }
}
