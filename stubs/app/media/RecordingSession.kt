// Stand-in for a media recorder's session (an SDK piece that can't be had) whose limits app.callback.CallbackAdapter
// sets: the limits (duration in microseconds, file size in bytes, -1 for none) and the worker that is prepared and
// then messaged (what 4) on its handler. Nothing is recorded here.
package app.media

import android.os.Handler
import android.os.Looper

class RecordingSession {
    @JvmField
    val limits = Limits()

    @JvmField
    var worker: Worker? = null

    class Limits {
        @JvmField
        var durationUs = -1L

        @JvmField
        var fileSize = -1L
    }

    class Worker(@JvmField val handler: Handler = Handler(Looper.getMainLooper())) {
        @JvmField
        var prepared = false

        fun prepare() {
            prepared = true
        }
    }
}
