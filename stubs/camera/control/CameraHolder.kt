// Stand-in for a camera library's engine holder (an otaliastudios CameraView-like internal, not in its public API):
// the worker thread and handler its jobs run on (io.sentry.metrics.c_2 kind 9), and its logger (camera.control.CameraTask).
package camera.control

import android.os.Handler
import android.os.HandlerThread

class CameraHolder(@JvmField val workerHandler: Worker) {
    companion object {
        @JvmField
        val LOG = camera.callback.CameraEventSink("CameraHolder")
    }

    class Worker(@JvmField val thread: HandlerThread) {
        @JvmField
        val handler = Handler(thread.looper)
    }
}
