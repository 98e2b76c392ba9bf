package app.callbacks2

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * One-shot layout callback: lays out an overlay view of [MainHandlerHolder], or resumes a
 * waiting coroutine with the laid out view.
 */
class LayoutChangeHandler(private val kind: Int, private val target: Any, private val payload: Any?) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (kind == 0) {
            // The listener removes itself first, so each registration runs only once.
            v.removeOnLayoutChangeListener(this)
            MainHandlerHolder.clampTranslation(target as MainHandlerHolder, v, payload as OverlayItem)
        } else {
            (target as View).removeOnLayoutChangeListener(this)
            (payload as CancellableContinuation<View>).resume(v)
        }
    }
}
