/*
 * Draws a rounded rectangle filled with a start-mid-start horizontal gradient that slides across
 * the bounds once every 1200 ms. onBoundsChange sizes the gradient to the bounds width, and draw
 * shifts it by a time-based offset through the shader matrix. While running, each draw schedules
 * the ticker 16 ms ahead, so frames keep coming until stop.
 */
package app.items

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.annotation.ColorInt
import drawing.DelayedRefresh

class ShimmerDrawable(
    @ColorInt private val startColor: Int,
    @ColorInt private val midColor: Int,
    private val cornerRadius: Float
) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val matrix = Matrix()

    private var running = false
    private val ticker = DelayedRefresh(this, 16)

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = running

    override fun onBoundsChange(bounds: Rect) {
        this.bounds.set(bounds)
        // Width is held at 1 or more so that empty bounds still get a gradient with distinct end
        // points.
        val w = bounds.width().coerceAtLeast(1)
        paint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,  // shader as wide as bounds — we translate via matrix
            intArrayOf(startColor, midColor, startColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        val sweepDistance = bounds.width() * 2
        // With width 100 and left 0, the offset is -100 at 0 ms, which puts the bright middle at
        // -50, off the left edge. It reaches 0 at 600 ms and nears 100 before wrapping at 1200 ms.
        val offset = (SystemClock.uptimeMillis() % 1200L) / 1200f * sweepDistance + (bounds.left - bounds.width())
        matrix.setTranslate(offset, 0f)
        paint.shader?.setLocalMatrix(matrix)

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)

        // Removing the pending ticker first keeps at most one scheduled at a time.
        unscheduleSelf(ticker)
        if (running) scheduleSelf(ticker, SystemClock.uptimeMillis() + 16L)
    }

    override fun start() {
        if (running) return
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
        unscheduleSelf(ticker)
    }
}
