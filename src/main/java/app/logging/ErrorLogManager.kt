package app.logging

import android.util.Log

/** Reports a failure's message to the error log (the schedule's upcoming-broadcast fetch uses it). */
object ErrorLogManager {
    private const val TAG = "ErrorLogManager"

    @JvmStatic
    fun logToAll(message: String?) {
        Log.e(TAG, message ?: "error without a message")
    }
}
