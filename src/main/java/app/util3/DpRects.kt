package app.util3

import android.graphics.Rect
import kotlin.math.roundToInt

/** Sets [dpRect] to [pxRect] divided by the screen [density], each edge rounded to the nearest dp. */
fun toDpRect(dpRect: Rect, pxRect: Rect, density: Float) {
    dpRect.set(
        (pxRect.left / density).roundToInt(),
        (pxRect.top / density).roundToInt(),
        (pxRect.right / density).roundToInt(),
        (pxRect.bottom / density).roundToInt()
    )
}
