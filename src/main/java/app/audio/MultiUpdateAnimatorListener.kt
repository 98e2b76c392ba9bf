package app.audio

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding
import app.discover2.AnimatedBorderDecoration
import app.proxy.ProxyAdapter
import com.dalnetix.lily.live.ui.view.SplashChatFeedView
import com.google.android.material.appbar.A
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.s
import com.google.android.material.appbar.t
import com.google.android.material.internal.ExpandCollapseAnimationHelper
import com.google.android.material.internal.ViewUtils
import com.google.android.material.internal.b
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec
import com.google.android.material.progressindicator.DeterminateDrawable
import com.google.android.material.progressindicator.hasWavyEffect
import com.google.android.material.progressindicator.waveSpeed
import com.google.android.material.shape.MaterialShapeDrawable
import savedstate.IndicatorBinding

/**
 * Forwards each animation frame to one of six targets, chosen by kind, with first and second cast
 * to the types that kind expects. Kinds 0 and 1 read animatedValue as a Float, so they need a
 * float animator. The other kinds read nothing but the fraction or nothing at all, and they only
 * push bounds, time or invalidation into views and drawables.
 */
class MultiUpdateAnimatorListener(val kind: Int, val first: Any, val second: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val chatView = first as SplashChatFeedView
                val holder = second as ProfileHeaderBinding
                // SplashAnimator drives this with a 0 to 1 float animator per chat row.
                val progress = animation.animatedValue as Float
                val rowView = holder.root
                chatView.applyRowAnimation(progress, rowView)
            }
            1 -> {
                val appBarLayout = first as AppBarLayout
                val shapeDrawable = second as MaterialShapeDrawable
                val elevation = animation.animatedValue as Float
                // The same elevation goes to the bar's shape drawable and, when it is a
                // MaterialShapeDrawable, to the status bar foreground.
                shapeDrawable.setElevation(elevation)
                val topInset = appBarLayout.statusBarForeground
                if (topInset is MaterialShapeDrawable) {
                    topInset.setElevation(elevation)
                }
                // Each listener in the first collection gets the elevation and the drawable's
                // resolved tint color.
                for (listener in appBarLayout.s) {
                    listener.onUpdate(elevation, shapeDrawable.getResolvedTintColor())
                }
                for (listener in appBarLayout.t) {
                    // The second collection also gets a third value: the elevation divided by
                    // appBarLayout.A.
                    listener.onUpdate(elevation, shapeDrawable.getResolvedTintColor(), elevation / appBarLayout.A)
                }
            }
            2 -> {
                val helper = first as ExpandCollapseAnimationHelper
                val rect = second as Rect
                // The rect is copied into helper.b through ViewUtils on every frame.
                ViewUtils.setBoundsFromRect(helper.b, rect)
            }
            3 -> {
                val drawable = first as DeterminateDrawable<*>
                val spec = second as BaseProgressIndicatorSpec
                // A redraw is asked for only while the indicator has a wavy effect, a nonzero wave
                // speed and a visible drawable; otherwise frames pass without redrawing.
                if (spec.hasWavyEffect(true) && spec.waveSpeed != 0 && drawable.isVisible()) {
                    drawable.invalidateSelf()
                }
            }
            4 -> {
                val binding = (first as ProxyAdapter).binding
                val indicator = binding as IndicatorBinding
                // The parent of the indicator view is invalidated rather than the indicator
                // itself, so it must be a View or the cast throws.
                val rootView = indicator.indicatorView.parent as View
                rootView.invalidate()
            }
            else -> {
                val decoration = first as AnimatedBorderDecoration
                val decoratedView = second as RecyclerView
                // Maps the fraction onto 0 to 30800ms; a fraction of 0.5 gives 15400. Values below
                // 1 are raised to 1, so elapsedTime is never zero.
                val elapsed = (animation.animatedFraction * 30800L).toLong()
                decoration.elapsedTime = if (elapsed < 1L) 1L else elapsed
                // The list is invalidated so the decoration draws again using the new elapsed
                // time.
                decoratedView.invalidate()
            }
        }
    }
}
