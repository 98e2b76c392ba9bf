package app.logging

import android.util.Log

/**
 * The app's log front whose calls carry no message (the home screen's review flow calls it where
 * the review could not be asked for): each call writes a debug line naming where it was made.
 */
object LogTree {
    private const val TAG = "LogTree"

    @JvmStatic
    fun log() {
        Log.d(TAG, callSite())
    }

    /** "Class.method:line" of the caller of a log method. */
    internal fun callSite(): String {
        val frame = Throwable().stackTrace.getOrNull(2) ?: return "?"
        return "${frame.className.substringAfterLast('.')}.${frame.methodName}:${frame.lineNumber}"
    }
}
