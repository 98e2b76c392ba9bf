package logging

import android.util.Log

/** The app's general log: media player errors, failed player calls, and the [tree] the API and overlay code write to. */
object AppLog {
    private const val TAG = "LilyLive"

    val tree = Tree()

    class Tree {
        fun log(vararg parts: Any?) {
            Log.d(TAG, parts.joinToString(" "))
        }
    }

    /** A media player error (MediaPlayer's what/extra codes). */
    fun logError(what: Int, extra: Int) {
        Log.w(TAG, "media player error what=$what extra=$extra")
    }

    fun logFailure() {
        Log.w(TAG, "player call failed")
    }
}
