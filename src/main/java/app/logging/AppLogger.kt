package app.logging

import android.util.Log

/**
 * The warning and error log of the live screens and services (camera overlay, live banner), whose
 * calls carry no message: each writes a line naming where it was made.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun w() {
        Log.w(TAG, LogTree.callSite())
    }

    @JvmStatic
    fun warn() {
        Log.w(TAG, LogTree.callSite())
    }

    @JvmStatic
    fun error() {
        Log.e(TAG, LogTree.callSite())
    }
}
