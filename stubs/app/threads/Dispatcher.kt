// Stand-in for an ad SDK's background executor under a short name (the SDK can't be had): the executor
// app.tasks3.SwitchableRunnable's kind 19 hands the init load to.
package app.threads

import java.util.concurrent.Executors

object Dispatcher {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
