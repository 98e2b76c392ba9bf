package app.util3

import android.os.Handler
import android.os.Looper

/**
 * Hands work and results to the main thread: tasks are posted to the main looper, and a result
 * posted with a handler reaches that handler's execute there.
 */
object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }

    /**
     * Delivers value to target on the main thread; a null target is skipped.
     */
    @JvmStatic
    fun post(value: Any?, target: Handler2?) {
        if (target != null) {
            handler.post { target.execute(value) }
        }
    }

    /**
     * Runs task at once when called on the main thread, else posts it there.
     */
    @JvmStatic
    fun run(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            handler.post(task)
        }
    }
}
