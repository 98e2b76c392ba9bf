// Stand-in for the VAST ad SDK's log (the SDK can't be had) that app.live.dialog2.MultiCallback's fetch timeout
// writes to: the Android log.
package image

import android.util.Log

object Logger2 {
    @JvmStatic
    fun d(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }

    @JvmStatic
    fun w(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    @JvmStatic
    fun c(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warning(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}
