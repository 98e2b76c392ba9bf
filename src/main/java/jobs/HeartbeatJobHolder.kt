package jobs

import kotlinx.coroutines.Job

/**
 * Holds the one running job of a kind (the discover sync's live heartbeat): a new one is launched
 * only while none is active, and a stop takes the running one out to cancel it.
 */
class HeartbeatJobHolder(val kind: Int, active: Boolean) {
    private var job: Job? = null
    private var started = active

    @Synchronized
    fun isActive(): Boolean = started && job?.isActive == true

    /** Launches through [launch] unless a job is still active; true when it launched one. */
    @Synchronized
    fun launchIfIdle(launch: () -> Job): Boolean {
        if (isActive()) return false
        job = launch()
        started = true
        return true
    }

    /** The held job, now no longer held (null when there is none). */
    @Synchronized
    fun take(): Job? = job.also { job = null; started = false }
}
