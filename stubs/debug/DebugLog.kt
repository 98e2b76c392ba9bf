// Stand-in for a media library's log (media3 Log-like, under another name): errors to the Android log.
package debug

import android.util.Log

object DebugLog {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
