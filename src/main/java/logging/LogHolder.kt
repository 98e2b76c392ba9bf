package logging

import android.util.Log

/** The log of the live-frame caches and the game compositor: warnings about files or values that could not be read, GL steps that failed. */
object LogHolder {
    val logger = Logger("LiveFrames")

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
    }
}
