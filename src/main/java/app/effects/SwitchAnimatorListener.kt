/*
 * Pushes each frame of a ValueAnimator onto one of many views, drawables and layouts, with caseId
 * picking the target so a single listener class serves many animations. On each update the chosen
 * branch casts captured to the type it expects and reads the animator's animated value or
 * fraction. It then stores that value on the target and asks the target to redraw, while a few
 * branches hand the animator to a static helper instead. Nothing is kept between frames besides
 * the two constructor values.
 */
package app.effects

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import colorutil.ColorAlpha
import com.dalnetix.lily.live.services.garvavex.BubbleStatusRingView
import com.appodeal.ads.adapters.admobnative.view.ShimmerFrameLayout
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.google.android.material.progressindicator.DeterminateDrawable
import com.taurusx.tax.ui.CircularProgressBar
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import drawables.FadeDrawable
import drawables.PulseDrawable
import items.ColoredItemHolder
import items.TintedItemHolder
import ripple.RippleLayout
import wave.WaveLayout

/**
 * captured is the object each branch casts, and caseId must agree with its type or the cast throws
 * ClassCastException.
 */
class SwitchAnimatorListener(
    val captured: Any?,
    val caseId: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Any caseId outside 0 to 15, negatives included, falls through to the else branch.
        when (caseId) {
            0 -> {
                val view = captured as TimelineEditView
                // animatedValue is cast to Float, so the animator driving this case must produce
                // floats or the cast fails.
                view.progress = animator.animatedValue as Float
                view.invalidate()
            }
            1 -> (captured as ShimmerFrameLayout).invalidate()
            2 -> (captured as ClippableRoundedCornerLayout).updateCornerRadii(animator.animatedValue as FloatArray)
            // Material's lerp runs from DrawerLayoutUtils.a at fraction 0 down to 0 at fraction 1,
            // and that result goes with the constant colour to ColorAlpha.applyAlpha, so the scrim
            // colour is recomputed every frame.
            3 -> (captured as DrawerLayout).setScrimColor(
                ColorAlpha.applyAlpha(-1728053248, AnimationUtils.lerp(DrawerLayoutUtils.a, 0, animator.animatedFraction))
            )
            4 -> (captured as DeterminateDrawable).let { it.r.e = it.w.getInterpolation(it.v.animatedFraction) }
            5 -> com.mbridge.msdk.config.component.animation.b_2.b(captured as GradientDrawable, animator)
            6 -> com.mbridge.msdk.config.component.animation.b_2.d(captured as ImageView, animator)
            7 -> {
                val layout = captured as RippleLayout
                layout.progress = animator.animatedValue as Float
                // Only dirtyBounds is invalidated rather than the whole layout, and case 15 does
                // the same for WaveLayout.
                layout.invalidate(layout.dirtyBounds)
            }
            8 -> CircularProgressBar.z(captured as CircularProgressBar, animator)
            9 -> {
                val view = captured as View
                animator.animatedFraction
                view.rotation = animator.animatedValue as Float
            }
            10 -> (captured as TintedItemHolder).let {
                // Cases 10 and 11 both read an Int colour: here it becomes a tint over the
                // existing background, while case 11 replaces the background with a plain colour.
                it.binding.indicator.backgroundTintList = ColorStateList.valueOf(animator.animatedValue as Int)
            }
            11 -> (captured as ColoredItemHolder).let {
                it.binding.indicator.setBackgroundColor(animator.animatedValue as Int)
            }
            12 -> (captured as PulseDrawable).let {
                val phase = animator.animatedFraction / 0.32f
                // Past the first 32% of the animation the phase is marked as finished
                it.phase = if (!(phase <= 1.0f)) -1.0f else phase
                it.invalidateSelf()
            }
            13 -> (captured as FadeDrawable).let { it.progress = animator.animatedValue as Float; it.invalidateSelf() }
            14 -> (captured as BubbleStatusRingView).let {
                it.progress = animator.animatedValue as Float
                it.invalidate()
            }
            15 -> {
                val layout = captured as WaveLayout
                layout.progress = animator.animatedValue as Float
                layout.invalidate(layout.dirtyBounds)
            }
            else -> BaseIndicatorTabLayout.a(captured as BaseIndicatorTabLayout, animator)
        }
    }
}
