package app.live.ui

import android.animation.ValueAnimator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer for cleaning up the live-indicator animation.
 */
class AnimatorLifecycleObserver(
    private val fragment: LiveListFragment,
) : DefaultLifecycleObserver {
    /**
     * The animator is cancelled so no frame keeps running after the fragment's view is destroyed
     * (the blinking view goes with it).
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.liveBlinker?.let {
            (it.animator as ValueAnimator?)?.cancel()
            it.animator = null
        }
        fragment.liveBlinker = null
    }
}
