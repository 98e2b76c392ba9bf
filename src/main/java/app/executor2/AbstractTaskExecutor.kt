/*
 * Gives executors a dispatch step that tells an ActiveTask its active state before passing it to
 * doExecute; errors from either step are swallowed.
 */
package app.executor2

public abstract class AbstractTaskExecutor : Executor2 {
    public abstract fun doExecute(task: Runnable)

    public abstract fun doExecuteDelayed(task: Runnable, delayMillis: Long)

    public fun dispatch(task: Runnable, active: Boolean) {
        if (task is ActiveTask) {
            runCatching {
                task.onActiveChanged(active)
            }
        }
        runCatching {
            doExecute(task)
        }
    }

    public fun post(task: Runnable) {
        dispatch(task, true)
    }
}
