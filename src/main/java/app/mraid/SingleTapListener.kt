/*
 * Records the time of each single tap and sets a flag that MraidController.openUrl reads and then
 * clears, so a tap allows one url open.
 */
package app.mraid

import android.view.GestureDetector
import android.view.MotionEvent

class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
    var tapped = false
    @Volatile var tapTimeMs: Long = 0L

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        tapped = true
        tapTimeMs = System.currentTimeMillis()
        return super.onSingleTapUp(e)
    }
}
