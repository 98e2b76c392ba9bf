/*
 * Draws a translucent white diagonal band that sweeps across the drawable's bounds, driven by a
 * repeating animator tied to a view's window attachment. onBoundsChange builds a gradient sized to
 * 45% of the width, and draw shifts it by progress. Until an animation frame sets progress,
 * nothing is drawn.
 */
package app.discover2

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.dalnetix.lily.live.R

class ShimmerDrawable2 : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    /**
     * Starts outside 0..1, which draw treats as "draw nothing".
     */
    var progress = -1f
    var animator: ValueAnimator? = null

    fun attachShimmer(view: LinearLayout) {
        // With system animations off, no listener is added and progress stays at -1, so the
        // drawable stays blank.
        if (!ValueAnimator.areAnimatorsEnabled()) return

        // Attached: the sweep runs; detached: it stops.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { startAnimation() }
            override fun onViewDetachedFromWindow(v: View) { animator?.cancel(); animator = null }
        }

        // Keeping the listener in a view tag lets repeated attachShimmer calls replace it instead
        // of stacking more listeners.
        val old = view.getTag(R.id.discover_shimmer_listener) as? View.OnAttachStateChangeListener
        if (old != null) view.removeOnAttachStateChangeListener(old)

        view.setTag(R.id.discover_shimmer_listener, listener)
        view.addOnAttachStateChangeListener(listener)

        // The listener fires only on a later attach, so a view that is already attached is started
        // here.
        if (view.isAttachedToWindow) startAnimation()
    }

    fun startAnimation() {
        // Guards against starting a second animator alongside a running one.
        if (animator?.isRunning == true) return

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1300
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        if (progress !in 0f..1f) return
        val b = bounds
        val shimmerWidth = b.width() * 0.45f
        // tx runs from -shimmerWidth to the full width: for width 200 and a band of 90, progress 0
        // gives -90 (band fully off the left), 0.5 gives 55 and 1 gives 200.
        val tx = -shimmerWidth + (b.width() + shimmerWidth) * progress
        matrix.setTranslate(b.left + tx, b.top.toFloat())
        // Moves the existing gradient rather than building a new shader on every frame.
        paint.shader?.setLocalMatrix(matrix)
        canvas.drawRect(b, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        val shimmerWidth = bounds.width() * 0.45f
        // The gradient runs along the diagonal from the origin to (shimmerWidth,
        // 0.35·shimmerWidth), going transparent, then white, then transparent; CLAMP keeps
        // everything outside the band transparent.
        paint.shader = LinearGradient(
            0f, 0f,
            shimmerWidth, shimmerWidth * 0.35f,
            intArrayOf(0x00000000, Color.argb(110, 255, 255, 255), 0x00000000),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }
}
