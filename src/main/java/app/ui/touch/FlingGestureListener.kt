package app.ui.touch

import android.view.GestureDetector
import android.view.MotionEvent

/** Records the direction of the latest fling: [isLeft] when it went towards the left. */
class FlingGestureListener : GestureDetector.SimpleOnGestureListener() {
    var isLeft = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        isLeft = velocityX < 0f
        return true
    }
}
