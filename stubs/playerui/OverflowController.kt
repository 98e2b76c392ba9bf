// Stand-in for media3's PlayerControlViewLayoutManager (package-private in the served media3-ui): the overflow buttons'
// clicks (app.ui.DispatchingClickListener kind 28) keep the controls up and slide the overflow row in or out.
package playerui

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper

class OverflowController(private val hideControls: Runnable) {
    val showAnimator = AnimatorSet()
    val hideAnimator = AnimatorSet()
    private val handler = Handler(Looper.getMainLooper())

    /** Restarts the wait after which the controls hide. */
    fun resetHideTimer() {
        handler.removeCallbacks(hideControls)
        handler.postDelayed(hideControls, 5000L)
    }
}
