/*
 * Keeps paired pixel and dp rectangles for the screen, the root view, and the current and default
 * ad positions. Conversions use the density read once at construction.
 */
package app.mraid

import android.content.Context
import android.graphics.Rect
import app.util3.getDensity
import app.util3.toDpRect

class ScreenMetrics(context: Context) {
    val density: Float = context.getDensity()

    val screenRectPx: Rect = Rect()
    val screenRectDp: Rect = Rect()

    val rootViewRectPx: Rect = Rect()
    val rootViewRectDp: Rect = Rect()

    val currentAdRectPx: Rect = Rect()
    val currentAdRectDp: Rect = Rect()

    val defaultAdRectPx: Rect = Rect()
    val defaultAdRectDp: Rect = Rect()

    /**
     * Returns false and leaves both rects unchanged when the pixel rect already matches. Otherwise
     * it sets the pixel rect and recomputes the dp rect; for example, left 10, top 20, width 100
     * and height 50 give (10, 20, 110, 70).
     */
    fun updateRect(pxRect: Rect, dpRect: Rect, left: Int, top: Int, width: Int, height: Int): Boolean {
        if (pxRect.left == left && pxRect.top == top &&
            left + width == pxRect.right && top + height == pxRect.bottom
        ) {
            return false
        }
        pxRect.set(left, top, left + width, top + height)
        toDpRect(dpRect, pxRect, density)
        return true
    }
}
