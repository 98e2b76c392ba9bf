package logging

import android.util.Log

/** The log of the live-frame caches: warnings about files or values that could not be read. */
object LogHolder {
    val logger = Logger("LiveFrames")

    class Logger(private val tag: String) {
        fun w(message: String) {
            Log.w(tag, message)
        }
    }
}
