package app.live.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer for cleaning up the live-indicator animation.
 */
class AnimatorLifecycleObserver(
    private val fragment: LiveListFragment,
) : DefaultLifecycleObserver {
    /**
     * The animator is cancelled and the drawable made invisible so no frame keeps running or
     * drawing after the fragment is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.liveBlinker?.let {
            (it.animator as ValueAnimator?)?.cancel()
            it.animator = null
            (it.drawable as Drawable?)?.alpha = 0
        }
        fragment.liveBlinker = null
    }
}
