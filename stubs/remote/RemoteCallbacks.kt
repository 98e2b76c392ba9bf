// Stand-in for WorkManager's multiprocess callback plumbing (androidx.work:work-multiprocess, not served): the
// services a remote call runs against, its result callbacks and the helpers that report a failure to them.
// Called by dispatch3.MultiTaskRunnable (kinds 11-13). No remote WorkManager process runs here.
package remote

interface RemoteService

interface WorkerService

/** Where a remote call's outcome goes; a failure arrives as its message. */
interface ResultCallback {
    fun onFailure(error: String)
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
    fun reportFailure(callback: ResultCallback, error: Throwable) = callback.onFailure(error.message ?: error.toString())
}
