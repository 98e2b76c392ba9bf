package app.logging

import android.util.Log

/** The live scene controller's log, whose calls carry no message: each writes a line naming where it was made. */
object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun warn() {
        Log.w(TAG, LogTree.callSite())
    }

    @JvmStatic
    fun error() {
        Log.e(TAG, LogTree.callSite())
    }
}
