/*
 * Runs one of four layout reactions, chosen by kind, with target cast to the type that kind
 * expects. Kinds 0 to 2 detach on their first callback, so they act once on the first layout. Any
 * other kind keeps listening and hides the view once it measures under 160dp. A target of the
 * wrong type for its kind throws ClassCastException.
 */
package app.audio

import android.util.DisplayMetrics
import android.view.View
import app.binding.AdvancedPanelBinding
import app.binding.SplashScreenBinding
import app.dispatch6.DispatchRunnable
import app.livestream.callbacks.MultiTypeCallback
import com.dalnetix.lily.live.ui.view.SwipeDismissEndLayout

class MultiLayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                view.removeOnLayoutChangeListener(this)
                // The live halo is resized to the measured view; SplashAnimator registers this on
                // the live label when that label is not laid out yet.
                val splashBinding = target as SplashScreenBinding
                val liveHalo = splashBinding.liveHalo
                val layoutParams = liveHalo.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.width = view.width
                layoutParams.height = view.height
                liveHalo.layoutParams = layoutParams
            }
            1 -> {
                view.removeOnLayoutChangeListener(this)
                val callback = target as MultiTypeCallback
                val panelBinding = callback.target as AdvancedPanelBinding
                // The callback's panel binding supplies the root that the dispatch is posted to,
                // so it runs after this layout pass ends.
                panelBinding.root.post(DispatchRunnable(callback, 6))
            }
            2 -> {
                view.removeOnLayoutChangeListener(this)
                val dismissLayout = target as SwipeDismissEndLayout
                // The layout starts shifted right by the view's full width and slides back to x =
                // 0 over 220ms.
                dismissLayout.translationX = view.width.toFloat()
                dismissLayout.animate().translationX(0f).setDuration(220L).start()
            }
            else -> {
                // A view that is already gone is skipped, and the listener stays attached while
                // the view is tall enough.
                if (view.visibility != View.GONE) {
                    val metrics = target as DisplayMetrics
                    // The dp height is truncated, so 319px at density 2 gives 159 and hides the
                    // view.
                    val viewHeightDp = (view.height / metrics.density).toInt()
                    // Hide the view for good when it is shorter than 160dp.
                    if (viewHeightDp < 160) {
                        view.removeOnLayoutChangeListener(this)
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }
}
