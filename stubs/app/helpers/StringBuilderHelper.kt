// Stand-in for the ad SDK's helper (under a compiled name) that starts a named handler thread.
package app.helpers

import android.os.HandlerThread

object StringBuilderHelper {
    fun startHandlerThread(name: String): HandlerThread = HandlerThread(name).apply { start() }
}
