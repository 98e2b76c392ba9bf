/*
 * Draws a pill-shaped badge with a moving shine. onBoundsChange builds the inset rounded path and
 * the vertical fill gradient. draw then fills the path, lays a white band clipped to it and
 * strokes the outline on top. attachTo ties a looping ValueAnimator to the view's window
 * attachment, and each frame sets progress and invalidates. Until the animator first runs,
 * progress stays -1 and no band is drawn.
 */
package app.discover2

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import com.dalnetix.lily.live.R

/**
 * A pill with a vertical gradient fill and an outline, with a highlight band
 * sweeping left→right on a loop.
 */
class ShimmerDrawable(
    private val startColor: Int,
    private val endColor: Int,
    strokeColor: Int,
    strokeWidth: Float,
) : Drawable() {
    private val rect = RectF()
    private val path = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        setStrokeWidth(strokeWidth)
        color = strokeColor
    }
    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = -1f  // -1 = no highlight drawn
    var animator: ValueAnimator? = null

    /** Binds the sweep animation to [view]'s attach state and starts it
     *  immediately if already attached. Does nothing when animators are off. */
    fun attachTo(view: View) {
        // With animators off, progress is never set, so the pill is drawn without a band.
        if (!ValueAnimator.areAnimatorsEnabled()) return
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { startAnimation() }
            override fun onViewDetachedFromWindow(v: View) { animator?.cancel(); animator = null }
        }
        // The tag stores the listener from the last call, so binding the same view again removes
        // the old one instead of stacking listeners.
        val tag = R.id.discover_shimmer_listener
        (view.getTag(tag) as? View.OnAttachStateChangeListener)?.let { view.removeOnAttachStateChangeListener(it) }
        view.setTag(tag, listener)
        view.addOnAttachStateChangeListener(listener)
        // A view that is already attached gets no attach callback, so it has to start here.
        if (view.isAttachedToWindow) startAnimation()
    }

    fun startAnimation() {
        // This guard keeps a second animator from starting while one is still sweeping.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // One full left-to-right sweep takes 2800 ms and then restarts from 0.
            duration = 2800
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { progress = it.animatedValue as Float; invalidateSelf() }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, fillPaint)
        if (progress in 0f..1f) {
            val w = rect.width()
            val h = rect.height()
            val bandHalf = h * 0.9f
            // For example, with w=200 and h=40, bandHalf is 36. cx then runs from left-36 at
            // progress 0 to left+236 at 1, so the band starts and ends fully outside the pill.
            val cx = rect.left - bandHalf + (w + 2 * bandHalf) * progress
            // The gradient runs from top-left to bottom-right of the band, which slants the shine.
            // It is rebuilt every frame because cx moves.
            shimmerPaint.shader = LinearGradient(
                cx - bandHalf, rect.top, cx + bandHalf, rect.bottom,
                intArrayOf(Color.TRANSPARENT, Color.argb(200, 255, 255, 255), Color.TRANSPARENT),
                floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP,
            )
            val save = canvas.save()
            // Clipping to the path keeps the band inside the rounded ends; save and restore undo
            // the clip before the outline is drawn.
            canvas.clipPath(path)
            canvas.drawRect(rect, shimmerPaint)
            canvas.restoreToCount(save)
        }
        canvas.drawPath(path, strokePaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Inset by half the stroke so the outline stays inside the bounds.
        val inset = strokePaint.strokeWidth / 2f
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        // A radius of half the height makes both ends full semicircles.
        val radius = rect.height() / 2f
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The fill gradient depends on rect, so it is rebuilt whenever the bounds change.
        fillPaint.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun setAlpha(alpha: Int) { fillPaint.alpha = alpha; strokePaint.alpha = alpha }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun setColorFilter(colorFilter: ColorFilter?) { fillPaint.colorFilter = colorFilter }
}
