// Stand-ins for a camera library's job queue (an otaliastudios CameraView orchestrator-like internal under other
// names, not in its public API) whose next due job io.sentry.metrics.c_2 kind 9 hands to the camera's worker.
package jobs

import java.util.ArrayDeque

class QueuedJob(@JvmField val scheduledAt: Long)

class JobEngine(@JvmField val owner: Any?)

class JobQueue(@JvmField val engine: JobEngine) {
    @JvmField
    val lock = Any()

    @JvmField
    var jobRunning = false

    @JvmField
    val jobs = ArrayDeque<QueuedJob>()
}
