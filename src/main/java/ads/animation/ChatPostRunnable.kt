package ads.animation

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A step posted to a view's queue, picked by [kind]: 20 opens the keyboard ([first], the input
 * method manager) for [second], the view that has the input focus (the game live dashboard's
 * SoftInputFocusListener posts it once the window has the focus). The other kinds (4, 5, 8, 17,
 * 19) are the roles of callers still out of the build and come in with them.
 */
class ChatPostRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            20 -> (first as InputMethodManager).showSoftInput(second as View, 0)
        }
    }
}
