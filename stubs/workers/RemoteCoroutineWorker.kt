// Stand-in for the private state of WorkManager's multiprocess RemoteCoroutineWorker (its result future and job,
// read by io.sentry.metrics.c_2 kind 18 under their compiled names i and h; the library keeps them private and
// work-multiprocess is not on the class path), so the role is a class of its own: a cancelled result cancels the job.
package workers

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

class RemoteCoroutineWorker(@JvmField val h: Job) {
    @JvmField
    val i = AtomicReference<Any?>()
}
