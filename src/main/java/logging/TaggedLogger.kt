package logging

import android.util.Log

/**
 * A logger of one SDK piece: writes to logcat, under "name/tag", the lines its [isLoggable] lets
 * through; a message is only built when its line is written.
 */
abstract class TaggedLogger(private val name: String) {

    open fun isLoggable(level: Int): Boolean = true

    fun debug(tag: String?, message: () -> String?) = log(Log.DEBUG, tag, message)

    fun info(tag: String?, message: () -> String?) = log(Log.INFO, tag, message)

    fun error(tag: String?, message: () -> String?) = log(Log.ERROR, tag, message)

    fun log(level: Int, tag: String?, message: (() -> String?)? = null, throwable: Throwable? = null) {
        if (!isLoggable(level)) return
        val text = message?.invoke().orEmpty()
        Log.println(
            level,
            if (tag == null) name else "$name/$tag",
            if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable)
        )
    }
}
