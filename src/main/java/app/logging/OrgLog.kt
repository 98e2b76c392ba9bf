package app.logging

import android.util.Log

/** The app's debug log: a line under one tag. */
object OrgLog {
    private const val TAG = "OrgLog"

    /** Marks that a step was passed over (its failure is handled by a later retry). */
    @JvmStatic
    fun d() {
        Log.d(TAG, "skipped")
    }

    /** Logs a failure from its parts (an HTTP code, a URL, an exception's name). */
    @JvmStatic
    fun e(vararg parts: Any?) {
        Log.e(TAG, parts.joinToString(" "))
    }
}
