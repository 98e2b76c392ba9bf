// Stand-in for an ad SDK's main-thread helper (the SDK can't be had): posts a step to the main looper.
package mainthread

import android.os.Handler
import android.os.Looper

object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }
}
