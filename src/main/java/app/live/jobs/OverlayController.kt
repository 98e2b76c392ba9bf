/*
 * Keeps the window manager, the window type and the binding of the overlay currently shown. The
 * service field and the delayed removal task share this object's state. hide() detaches the
 * overlay and cancels the pending removal, and it does nothing when no overlay is bound.
 */
package app.live.jobs

import android.content.Context
import android.view.WindowManager
import app.binding.LiveQualityNudgeBinding
import app.logging.AppLogger as Logger
import app.tasks.DelayedTask
import com.dalnetix.lily.live.services.AutoQualityAction

class OverlayController(
    val context: Context,
    val windowManager: WindowManager,
    val windowType: Int,
) {

    var overlayBinding: LiveQualityNudgeBinding? = null
    var service: AutoQualityAction? = null

    val removeRunnable = DelayedTask(this, 19)

    fun hide() {
        overlayBinding?.root
            ?.apply {
                // The binding is cleared first, so a second call finds nothing to remove even if
                // removeView below throws.
                overlayBinding = null
                removeCallbacks(removeRunnable)
                try {
                    // The attachment check skips views that were never added or are already gone.
                    // Any other failure is caught so hide never throws.
                    if (isAttachedToWindow) windowManager.removeView(this)
                } catch (ee: Exception) {
                    Logger.w()
                }
            }
    }

}
