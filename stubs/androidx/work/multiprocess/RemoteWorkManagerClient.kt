// Stand-in for work-multiprocess's RemoteWorkManagerClient (the artifact is not served): its log tag (dispatch3.
// MultiTaskRunnable, camera.control.CameraTask kind 8 as i), the executor its calls run on (c) and a(), the client's
// clean-up once its binding failed (no remote session is kept here, so there is nothing to drop).
package androidx.work.multiprocess

import java.util.concurrent.Executor

class RemoteWorkManagerClient(@JvmField val c: Executor) {
    fun a() {
    }

    companion object {
        const val TAG = "RemoteWorkManagerClient"

        @JvmField
        val i = TAG
    }
}
