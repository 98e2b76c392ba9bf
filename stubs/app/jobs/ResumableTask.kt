// Stand-in for an ad SDK's resumable download task under a short name (the SDK can't be had): its saved session,
// the listener it reports a failure to, and the start and resume steps app.tasks3.SwitchableRunnable's kind 11 runs.
package app.jobs

abstract class ResumableTask(@JvmField val listener: Listener) {
    interface Listener {
        fun onError(error: Exception)
    }

    /** The progress kept from an earlier run, if any. */
    @JvmField var session: Any? = null

    protected abstract fun begin()

    protected abstract fun proceed(session: Any)

    companion object {
        @JvmStatic
        fun start(task: ResumableTask) = task.begin()

        @JvmStatic
        fun resume(task: ResumableTask) = task.proceed(checkNotNull(task.session))
    }
}
