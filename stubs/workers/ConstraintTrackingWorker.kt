// Stand-in for the private state of WorkManager's ConstraintTrackingWorker (its lock, constraints-unmet flag
// and result future, read by app.events.EventRunnable kind 11 under their compiled names c, d and e): the
// library's class keeps them private, so the role is a class of its own.
package workers

import com.google.common.util.concurrent.SettableFuture

class ConstraintTrackingWorker {
    @JvmField
    val c = Any()

    @Volatile
    @JvmField
    var d = false

    @JvmField
    val e: SettableFuture<Any?> = SettableFuture.create()
}
