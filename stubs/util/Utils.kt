// Stand-in (called members only) for library helpers under a short package that can't be had: media3's load retry
// delay (the error count's steps, capped) and the RTMP client's value log line, as P12's app.callbacks.MultiListener
// calls them.
package util

import android.util.Log

object Utils {
    @JvmStatic
    fun retryDelayMs(errorCount: Int, firstCount: Int, stepMs: Int, maxMs: Int): Long =
        minOf((errorCount - firstCount).coerceAtLeast(0).toLong() * stepMs, maxMs.toLong())

    @JvmStatic
    fun logValue(value: Any?, prefix: String, tag: String) {
        Log.d(tag, prefix + value)
    }
}
