// Stand-in for the ad SDK's holder of a started task (under a compiled name): the task, once set.
package tasks

class PendingTask(val kind: Int) {
    @JvmField
    var task: Any? = null

    /** Drops the task (its screen closed before it ran). */
    fun cancel() {
        task = null
    }
}
