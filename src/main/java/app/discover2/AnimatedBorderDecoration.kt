/*
 * For each visible card whose row maps to a border spec, onDraw rotates a cached sweep gradient
 * about the card's centre, then paints expanding glow rings and the stroke beneath the item views.
 * Every rotation and breathing step reads elapsedTime. Only the animator's update listener
 * advances elapsedTime, and each update invalidates the RecyclerView so onDraw runs again. After
 * the pass, the animator starts lazily if any drawn spec has a positive period, and is cancelled
 * with the clock reset when none has.
 */
package app.discover2

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import border.BorderStyles
import com.dalnetix.lily.live.R
import kotlin.math.sin

/**
 * Draws every eligible streamer card's gradient border plus a soft glow that
 * shares the same sweep gradient (so glow and stroke rotate as one), driven
 * by a single looping [ValueAnimator].
 */
class AnimatedBorderDecoration(
    private val adapter: DiscoverAdapter
) : RecyclerView.ItemDecoration() {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()
    private val matrix = Matrix()
    /**
     * Gradients are keyed by spec and reused across cards and frames; each card sets the local
     * matrix right before drawing, so cards sharing a spec still get their own centre and angle.
     */
    private val shaderCache = HashMap<BorderStyles.Spec, SweepGradient>()

    var animator: ValueAnimator? = null
    var elapsedTime = 0L

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        val radius = parent.resources.getDimension(R.dimen.discover_card_radius)
        var anyAnimated = false

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Children with no adapter position (-1), such as items being removed, are skipped
            // because getOrNull returns null.
            val streamer = adapter.currentList.getOrNull(position) as? StreamerRow ?: continue
            val spec = BorderStyles.specFor(BorderStyles.keyFor(streamer)) ?: continue
            anyAnimated = anyAnimated || spec.f > 0L

            // Translation is included so the border follows cards during item animations.
            val left = child.left + child.translationX
            val top = child.top + child.translationY
            val centerX = left + child.width / 2f
            val centerY = top + child.height / 2f

            val shader = shaderCache.getOrPut(spec) {
                SweepGradient(0f, 0f, spec.b, null)
            }
            // One full turn per spec.f ms: with f = 4000 and 5000 ms elapsed, 1000 × 360 / 4000 =
            // 90°.
            val degrees = if (spec.f > 0L) {
                (elapsedTime % spec.f) * 360f / spec.f
            } else 0f
            matrix.setRotate(degrees)
            matrix.postTranslate(centerX, centerY)
            shader.setLocalMatrix(matrix)

            val alpha = child.alpha
            val strokeWidth = spec.c * density

            glowPaint.shader = shader
            // Glow rings step outward 1.5dp at a time and fade quadratically
            glowPaint.strokeWidth = 1.5f * density * 1.5f
            // Rings are 2.25dp wide but only 1.5dp apart, so neighbours overlap without gaps;
            // spec.d = 6 gives 4 rings.
            val glowSteps = (spec.d / 1.5f).toInt()
            // Slow breathing dims the glow only (phase step ≈ 2π / 1400 ms)
            val breathe = if (spec.g && elapsedTime > 0L) {
                // The factor swings between 0.4 and 1.0, and stays 1 while the clock is at zero.
                sin(elapsedTime * 0.0044879895051282755).toFloat() * 0.3f + 0.7f
            } else 1f
            for (step in 1..glowSteps) {
                val expansion = (step * 1.5f * density) + strokeWidth
                // With 4 rings, falloff runs 0.8, 0.6, 0.4, 0.2, so spec.e is scaled by 0.64 down
                // to 0.04, and then by the child's alpha.
                val falloff = 1f - (step / (glowSteps + 1f))
                glowPaint.alpha =
                    (spec.e * falloff * falloff * breathe * alpha).toInt().coerceIn(0, 255)
                bounds.set(
                    left - expansion, top - expansion,
                    left + child.width + expansion, top + child.height + expansion
                )
                c.drawRoundRect(bounds, radius + expansion, radius + expansion, glowPaint)
            }

            // The stroke sits outside the card edge and overlaps it by 0.5dp.
            strokePaint.shader = shader
            strokePaint.strokeWidth = strokeWidth
            strokePaint.alpha = (alpha * 255).toInt()
            // With c = 2 at density 2, the stroke is 4px and the inset 1px, so it spans from 1px
            // inside the card edge to 3px outside.
            val inset = strokeWidth / 2f - 0.5f * density
            bounds.set(left - inset, top - inset, left + child.width + inset, top + child.height + inset)
            c.drawRoundRect(bounds, radius + inset, radius + inset, strokePaint)
        }

        if (anyAnimated) {
            // When the system animator scale is zero, no animator starts and elapsedTime stays 0,
            // leaving borders static.
            if (animator == null && ValueAnimator.areAnimatorsEnabled()) {
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 30800L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener { animation ->
                        elapsedTime = animation.currentPlayTime
                        // The listener keeps the parent from the first onDraw; invalidating it
                        // triggers the next onDraw with the new time.
                        parent.invalidate()
                    }
                    start()
                }
            }
        } else {
            // Once no visible card rotates, the loop stops and the clock resets, so later cards
            // start from angle 0.
            animator?.cancel()
            animator = null
            elapsedTime = 0L
        }
    }
}
