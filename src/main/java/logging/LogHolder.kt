package logging

import android.util.Log

/**
 * The log of the live-frame caches: warnings about files or values that could not be read; and
 * the discover promotions' log ([log]: a failed or retried write, with the values it names).
 */
object LogHolder {
    val logger = Logger("LiveFrames")
    val log = Logger("Promotions")

    class Logger(private val tag: String) {
        fun w(message: String) {
            Log.w(tag, message)
        }

        fun logWarningToAll(vararg values: Any?) {
            Log.w(tag, values.joinToString())
        }

        fun logInfoToAll(vararg values: Any?) {
            Log.i(tag, values.joinToString())
        }

        fun logTraceToAll(vararg values: Any?) {
            Log.v(tag, values.joinToString())
        }
    }
}
