package logging

import android.util.Log

/** The discover sync's log: a failed step (e) and a start skipped while a heartbeat runs (d). */
object DiscoverLog {
    private const val TAG = "DiscoverSync"

    fun e() {
        Log.e(TAG, "discover sync step failed")
    }

    fun d() {
        Log.d(TAG, "live heartbeat already running")
    }
}
