package app.ui

import android.view.MotionEvent
import android.view.View

/**
 * The press feedback of the camera live's panel buttons ([ViewStyles.applyTouchFeedback]): the view shrinks to 96 %
 * while pressed and springs back on release or cancel (the role of app.ui.TouchDispatcher's kind 0). It never
 * consumes the touch, so the view's own click still runs.
 */
class ClimbParentHost(val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80L).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        }
        return false
    }
}
