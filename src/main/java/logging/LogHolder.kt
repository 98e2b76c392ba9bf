package logging

import android.util.Log

/**
 * The log of the live-frame caches and the game compositor: warnings about files or values that could not be read, GL steps
 * that failed; and the discover promotions' log ([log]: a failed or retried write, with the values it names).
 */
object LogHolder {
    val logger = Logger("LiveFrames")
    val log = Logger("Promotions")

    class Logger(private val tag: String) {
        fun w(message: String) {
            Log.w(tag, message)
        }

        /** A warning whose call carries no message (the game compositor's): the line names where it was made. */
        fun w() {
            Log.w(tag, app.logging.LogTree.callSite())
        }

        /** An error whose call carries no message: the line names where it was made. */
        fun e() {
            Log.e(tag, app.logging.LogTree.callSite())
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
