package app.core

import android.util.Log

/**
 * The app's log fan-out: [apiBridge] hands a line to every log sink the app has (here Android's
 * log). Its callers log that a step failed without a message of their own.
 */
object AppContext {
    @JvmField
    val apiBridge = LogFanOut("App")

    class LogFanOut(private val tag: String) {
        fun logWarningToAll() {
            Log.w(tag, "step failed", Throwable())
        }

        fun logVerboseToAll() {
            Log.v(tag, "step failed", Throwable())
        }

        fun logErrorToAll() {
            Log.e(tag, "step failed", Throwable())
        }

        fun logTraceToAll() {
            Log.d(tag, "step done")
        }
    }
}
