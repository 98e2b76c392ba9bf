// Stand-in for WorkManager's multiprocess callback plumbing (androidx.work:work-multiprocess, not served): the
// services a remote call runs against, its result callbacks and the helpers that report a failure to them.
// Called by dispatch3.MultiTaskRunnable (kinds 11-13) and camera.control.CameraTask (kinds 6-8; the services it binds
// are binder interfaces). No remote WorkManager process runs here.
package remote

import android.os.IInterface

interface RemoteService : IInterface

interface WorkerService : IInterface

/** Where a remote call's outcome goes; a failure arrives as its message. */
interface ResultCallback {
    fun onFailure(error: String)

    /** A remote call's answer, as its bytes (camera.control.CameraTask kind 6, a worker's result). */
    fun onSuccess(response: ByteArray) {}
}

interface RemoteCallback : ResultCallback

interface WorkerCallback : ResultCallback

fun interface RemoteDispatcher {
    fun execute(service: RemoteService, callback: RemoteCallback)
}

object CallbackErrors {
    const val CANCELLED = "The request was cancelled"
}

object RemoteCallbackRunner {
    const val TAG = "RemoteCallbackRunner"
}

object RemoteCallbacks {
    @JvmStatic
    fun reportError(callback: ResultCallback, error: String) = callback.onFailure(error)

    @JvmStatic
    fun reportSuccess(callback: ResultCallback, response: ByteArray) = callback.onSuccess(response)

    @JvmStatic
    fun reportFailure(callback: ResultCallback, error: Throwable) = callback.onFailure(error.message ?: error.toString())
}
