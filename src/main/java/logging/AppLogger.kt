package logging

import android.util.Log

/** The log of the component library (templates, catalog, assets): what could not be read. */
object AppLogger {
    private const val TAG = "Components"

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
