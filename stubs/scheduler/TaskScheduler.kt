// Stand-in for an ad SDK's task scheduler (no registry serves the SDK) that app.icons.AdEventBase reposts its
// tasks with: they run on the main thread, through handler.MainHandler.
package scheduler

import handler.MainHandler

object TaskScheduler {
    @JvmStatic
    fun post(task: Runnable) {
        MainHandler.handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) {
        MainHandler.handler.postDelayed(task, delayMs)
    }
}
