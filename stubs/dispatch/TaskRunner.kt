// Stand-in for an ad SDK's background task runner (no registry serves it) that ad.view.CallbackAdapter hands a
// step to: it runs on a single background thread.
package dispatch

import java.util.concurrent.Executors

object TaskRunner {
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun run(task: Runnable) {
        executor.execute(task)
    }
}
