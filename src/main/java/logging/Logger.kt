package logging

import android.util.Log

/** The debug log of the Graph requests a screen sends (app.live.stream.FacebookCreatePollFlow's poll body). */
object Logger {
    fun debug(message: String) {
        Log.d("Logger", message)
    }
}
