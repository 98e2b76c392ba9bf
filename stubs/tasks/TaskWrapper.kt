// Stand-in for an ad SDK's posted task (no registry serves it) that io.sentry.metrics.c_2 kind 10 runs.
package tasks

class TaskWrapper(@JvmField val delegate: Task) {
    fun interface Task {
        fun execute()
    }
}
