/*
 * Drags an overlay window by adding each pointer step to its layout x and y, once travel from the
 * press point reaches 20 px with a single finger, and calls onClick on release when no such drag
 * happened. Press, move and release share the stored press point, last point and moved flag.
 */
package overlay2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

class OverlayDragListener(
    private val context: Context,
    private val onClick: () -> Unit,
) : View.OnTouchListener {

    private val windowManager by lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    private var lastRawX = 0
    private var lastRawY = 0
    private var downRawX = 0
    private var downRawY = 0
    private var moved = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val params = v.layoutParams as WindowManager.LayoutParams
        // Travel is measured from state stored before this event is applied, so it lags one move:
        // a press at x 100 then a move to 130 gives change 0 and no shift, and a following move to
        // 135 sees change 30 and shifts x by 5.
        val changeX = lastRawX - downRawX
        val changeY = lastRawY - downRawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                downRawX = lastRawX
                downRawY = lastRawY
                moved = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX.toInt()
                val currentY = event.rawY.toInt()
                val deltaX = currentX - lastRawX
                val deltaY = currentY - lastRawY
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()

                if ((abs(changeX) >= 20 || abs(changeY) >= 20) && event.pointerCount == 1) {
                    params.x += deltaX
                    params.y += deltaY
                    moved = true
                    windowManager.updateViewLayout(v, params)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!moved || abs(changeX) <= 20 && abs(changeY) <= 20) {
                    onClick()
                }
            }
        }
        // Returning moved means a plain tap, or a move still under the threshold, is reported as
        // not consumed.
        return moved
    }

}
