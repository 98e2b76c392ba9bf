// Stand-in for the ad SDK's handler-thread helper: starts a named handler thread.
package threading

import android.os.HandlerThread

object HandlerThreads {
    fun start(name: String): HandlerThread = HandlerThread(name).apply { start() }
}
