// Stand-in for an ad SDK's logger under a short name (R8 moved it beside app.tasks3.SwitchableRunnable; the SDK can't
// be had): the debug lines and the leveled, tagged lines kind 0 (the content url ping) writes, to the Android log.
package app.tasks3

import android.util.Log

object Logs {
    val instance = this

    fun debug(format: String, vararg args: Any?) {
        Log.d("Logs", String.format(format, *args))
    }

    /** [level] follows android.util.Log's priorities (4 = INFO). */
    fun log(tag: String, format: String, level: Int, vararg args: Any?) {
        Log.println(level, tag, String.format(format, *args))
    }
}
