package logging

import android.util.Log

/** The log the discover sign-in code writes its warnings to. */
object Logs {
    val tree = Tree("Discover")

    class Tree(private val tag: String) {
        fun warn() {
            Log.w(tag, "operation failed")
        }
    }
}
