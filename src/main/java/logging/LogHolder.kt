package logging

import android.util.Log

/** The log of the live-frame caches: warnings about files or values that could not be read. */
object LogHolder {
    val logger = Logger("LiveFrames")
    /** The discover promotions' log: a failed or retried write, with the values it names. */
    val log = Logger("Promotions")

    class Logger(private val tag: String) {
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

        /** A verbose line (the camera live's text scroll ends on a drawing failure, app.live.ui2.FrameOverlayScrollJob). */
        fun logVerboseToAll(vararg values: Any?) {
            Log.v(tag, values.joinToString())
        }

        fun w(message: String) {
            Log.w(tag, message)
        }
    }
}
