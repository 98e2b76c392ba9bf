// Stand-in for WorkManager's foreground dispatcher state (SystemForegroundDispatcher's private fields): the work
// manager's processor, the lock guarding the work specs it tracks by id, and the constraints tracker it hands the
// tracked set to (app.dispatch4.DispatchRunnable kind 21 adds a running work's spec).
package foreground

import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import work.WorkerWrapper

class ServiceHolder(@JvmField val workManager: WorkManagerState, @JvmField val constraintsTracker: WorkConstraintsTracker) {
    @JvmField
    val lock = Any()

    @JvmField
    val trackedById = LinkedHashMap<WorkGenerationalId, WorkSpec>()

    @JvmField
    val trackedSpecs = LinkedHashSet<WorkSpec>()
}

/** The work manager as the dispatcher reads it: its processor. */
class WorkManagerState(@JvmField val processor: ProcessorState)

/** WorkManager's processor state (private in its Processor): the works running in the foreground and the enqueued ones, by id. */
class ProcessorState {
    @JvmField
    val lock = Any()

    @JvmField
    val foregroundWorkMap = HashMap<String, WorkerWrapper>()

    @JvmField
    val enqueuedWorkMap = HashMap<String, WorkerWrapper>()
}
