// Stand-in for an ad SDK's guarded task under a short name (the SDK can't be had): the work
// app.tasks3.SwitchableRunnable's kind 12 runs, and the listener a failure goes to.
package app.jobs

abstract class GuardedTask(@JvmField val listener: Listener) {
    interface Listener {
        fun onFailure(error: Exception)
    }

    protected abstract fun work()

    companion object {
        @JvmStatic
        fun execute(task: GuardedTask) = task.work()
    }
}
