package logging

import android.util.Log

/** The log of the live-frame caches: warnings about files or values that could not be read. */
object LogHolder {
    val logger = Logger("LiveFrames")

    class Logger(private val tag: String) {
        /** A warning whose call carries no message (the game compositor's): the line names where it was made. */
        fun w() {
            Log.w(tag, app.logging.LogTree.callSite())
        }

        /** An error whose call carries no message: the line names where it was made. */
        fun e() {
            Log.e(tag, app.logging.LogTree.callSite())
        }

        fun w(message: String) {
            Log.w(tag, message)
        }
    }
}
