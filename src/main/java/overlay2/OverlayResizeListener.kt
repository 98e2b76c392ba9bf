/*
 * Resizes a separate overlay window while a handle view is dragged, taking the new size from the
 * pointer's raw screen position. A press records the target's current size and a bottom-right
 * corner computed as if the window were centred, which is only logged. Each move inside the
 * allowed range sets width and height, snaps them toward 4:3 and pushes them to the window
 * manager.
 */
package overlay2

import android.app.Service
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.logging.LogUtil
import screen.ScreenInfo

class OverlayResizeListener(
    private val context: Service,
    private val targetView: LinearLayout,
) : View.OnTouchListener {
    private val windowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    private var bottomRightX = 0
    private var bottomRightY = 0
    private var lastTargetWidth = 0
    private var lastTargetHeight = 0

    override fun onTouch(pushView: View, event: MotionEvent): Boolean {
        val drawParams = targetView.layoutParams as WindowManager.LayoutParams
        // Masking strips the pointer index bits so multi-touch events still match the plain action
        // codes.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTargetWidth = drawParams.width
                lastTargetHeight = drawParams.height

                val rect = Rect()
                pushView.getGlobalVisibleRect(rect)
                bottomRightX = lastTargetWidth + (ScreenInfo.screenWidth() / 2 - lastTargetWidth / 2)
                bottomRightY = lastTargetHeight + (ScreenInfo.screenHeight() / 2 - lastTargetHeight / 2)

                LogUtil.logInfo("lastTargetWidth == $lastTargetWidth , lastTargetHeight  == $lastTargetHeight")
                LogUtil.logInfo("bottomRightX == $bottomRightX , bottomRightY == $bottomRightY")
                // Consuming the press is what lets the following move events reach this listener.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val newWidth = event.rawX
                // In portrait both sides start from raw X, so the final height comes only from the
                // ratio step below.
                val newHeight = if (ScreenInfo.isPortrait()) event.rawX else event.rawY
                val currentX = event.rawX
                val currentY = event.rawY
                // Portrait accepts raw X from 320 up to the screen width, and landscape accepts
                // raw Y from 240 up to the screen height; outside that range the window keeps its
                // size.
                if ((ScreenInfo.isPortrait() && 320.0 <= currentX && currentX <= ScreenInfo.screenWidth()) || (!ScreenInfo.isPortrait() && 240.0 <= currentY && currentY <= ScreenInfo.screenHeight())) {
                    LogUtil.logInfo("newWidth X == $newWidth , newHeight Y == $newHeight")
                    drawParams.width = newWidth.toInt()
                    drawParams.height = newHeight.toInt()
                    // Keep a 4:3 ratio between the width and the height
                    val scaledWidth = (drawParams.width * 1.3333333333333333).toInt()
                    // Example: raw X 600 in portrait gives 600 by 600 and a scaled width of 800,
                    // so the else branch yields 600 by 450; width 300 with height 500 gives a
                    // scaled width of 400, so the result is 400 by 300.
                    if (drawParams.height > scaledWidth) {
                        val newHeightInt = (scaledWidth / 1.3333333333333333).toInt()
                        drawParams.width = scaledWidth
                        drawParams.height = newHeightInt
                    } else {
                        val newHeightInt = (drawParams.height / 1.3333333333333333).toInt()
                        drawParams.width = (newHeightInt * 1.3333333333333333).toInt()
                        drawParams.height = (newHeightInt)
                    }
                    windowManager.updateViewLayout(targetView, drawParams)
                    return false
                }
                return false
            }
            else -> return false
        }
    }

}
