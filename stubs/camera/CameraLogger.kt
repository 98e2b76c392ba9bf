// Stand-ins for CameraView's internal logger and callback runnable (private to the library): a log line at a level, and
// a callback dispatch run on the view's thread (kind 3, the camera closed). CameraView's listeners are private to it, so
// the dispatch has no listener to call here.
package camera

import android.util.Log

class CameraLogger(val tag: String) {
    fun log(level: Int, message: String) {
        Log.println(if (level <= 0) Log.VERBOSE else if (level == 1) Log.INFO else if (level == 2) Log.WARN else Log.ERROR, tag, message)
    }
}

class CallbackRunnable(val callbacks: Any?, val kind: Int, val flag: Byte) : Runnable {
    override fun run() = Unit
}
