package logging

import android.util.Log

/** The log the Facebook Graph calls write their failures to. */
object AppLog {
    val tree = Tree("Graph")

    class Tree(private val tag: String) {
        /** Logs the parts of a failure (endpoint, error code, exception name) on one line. */
        fun log(vararg parts: Any?) {
            Log.w(tag, parts.joinToString(" "))
        }
    }
}
