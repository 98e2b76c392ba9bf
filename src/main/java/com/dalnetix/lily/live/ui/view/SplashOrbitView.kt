package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import app.audio.AnimationTarget

/**
 * Draws a trail from the splash icon ([anchorView]) to each platform chip of [trails], in the
 * chip's colour, with a dot travelling along it while [animating] (one trip every 1.6 s).
 */
open class SplashOrbitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var anchorView: View? = null
    var trails: List<AnimationTarget> = emptyList()
    var animating = false
    var startTime = 0L

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * resources.displayMetrics.density }
    private val location = IntArray(2)

    private fun centerOf(view: View): Pair<Float, Float> {
        view.getLocationInWindow(location)
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        getLocationInWindow(location)
        return (x - location[0]) to (y - location[1])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val anchor = anchorView ?: return
        val (ax, ay) = centerOf(anchor)
        val phase = if (animating) ((SystemClock.uptimeMillis() - startTime) % 1600L) / 1600f else 0f
        for (trail in trails) {
            val (tx, ty) = centerOf(trail.target)
            paint.color = trail.color
            paint.alpha = 80
            canvas.drawLine(ax, ay, tx, ty, paint)
            paint.alpha = 255
            canvas.drawCircle(ax + (tx - ax) * phase, ay + (ty - ay) * phase, paint.strokeWidth * 2, paint)
        }
        if (animating) postInvalidateOnAnimation()
    }

    override fun onDetachedFromWindow() {
        animating = false
        super.onDetachedFromWindow()
    }
}
