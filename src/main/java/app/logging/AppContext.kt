package app.logging

import android.util.Log

/** The app's logs, by use. */
object AppContext {
    /** The screens' log: a line naming the screen a step ran for. */
    @JvmField
    val LOG = ScreenLog("AppContext")

    class ScreenLog(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
