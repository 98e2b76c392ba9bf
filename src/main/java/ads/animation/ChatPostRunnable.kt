package ads.animation

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * A step posted to a view's queue, picked by [kind]: 20 opens the keyboard ([first], the input
 * method manager) for [second], the view that has the input focus (the game live dashboard's
 * SoftInputFocusListener posts it once the window has the focus); 5 reports the end of a chat row's fade-in
 * ([first], the holder) to its item animator ([second], app.audio.FadingItemAnimator). The other kinds (4, 8, 17,
 * 19) are the roles of callers still out of the build and come in with them.
 */
class ChatPostRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            5 -> (second as SimpleItemAnimator).dispatchAddFinished(first as RecyclerView.ViewHolder)
            20 -> (first as InputMethodManager).showSoftInput(second as View, 0)
        }
    }
}
