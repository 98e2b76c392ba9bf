// Stand-ins (called members only) of two SDK pieces that dispatch3.MultiTaskRunnable runs under these compiled
// names: WorkManager multiprocess's worker-call dispatcher (work-multiprocess is not served) and an ad SDK's
// signal collector, whose collected signals or error the runnable hands to its listener.
package signals

import remote.WorkerCallback
import remote.WorkerService

fun interface WorkerDispatcher {
    fun execute(service: WorkerService, callback: WorkerCallback)
}

class AdRequestSupplier {
    val highlights: MutableMap<String, String> = HashMap()
    var error: Any? = null
}
