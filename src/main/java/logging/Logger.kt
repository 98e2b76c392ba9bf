package logging

import android.util.Log

/** The debug log of the Graph requests a screen sends (app.live.stream.FacebookCreatePollFlow's poll body) and the errors of dispatch4.DispatchTask's listener calls. */
object Logger {
    fun debug(message: String) {
        Log.d("Logger", message)
    }

    /** The main log, as app.ui.DispatchingClickListener kind 3 names it when the app settings screen can't open. */
    val main: Logger get() = this

    fun warn() {
        Log.w("Logger", "action failed")
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
