package ads.animation

import android.view.View
import layouts.awaitLayout

/**
 * Suspends until the wrapped view has been laid out.
 */
class ViewWaitCoroutine(private val v: View) {
    /**
     * Suspends on [awaitLayout] for the view and returns its result.
     */
    suspend fun await() = awaitLayout(v)
}
