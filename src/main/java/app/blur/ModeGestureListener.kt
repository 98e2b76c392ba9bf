package app.blur

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture listener shared by several views: the timeline (mode 0) only needs the detector to see
 * the gesture; the ad views (modes 3 and 5) take a single tap as handled, so their touch is
 * turned into a cancel.
 */
class ModeGestureListener @JvmOverloads constructor(private val mode: Int = 0) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean = mode == 3 || mode == 5
}
