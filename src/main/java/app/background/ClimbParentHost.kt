package app.background

import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

/**
 * The touch listener of a chat message menu's content (app.callback.CallbackAdapter's chat role, kind 1): a touch
 * outside the menu closes it; every other touch goes on to the menu's rows.
 */
class ClimbParentHost(private val popup: PopupWindow, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss()
            return true
        }
        return false
    }
}
