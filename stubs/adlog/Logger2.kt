// Stand-in for the VAST ad SDK's log (the SDK can't be had): to the Android log (io.sentry.metrics.c_2 kind 20).
package adlog

import android.util.Log

object Logger2 {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
