package logging

import android.util.Log

/** Warnings of the game live setup (a sample picture that could not be read, ...). */
object UniversalLog {
    fun logWarning(message: String, error: Throwable) {
        Log.w("GameLive", message, error)
    }
}
