/*
 * View that, once detached from its window, sets its ad controller's attached state and flag to
 * false, then notifies the controller.
 */
package ad.view

import android.content.Context
import android.view.View
import app.live.dialog.Analytics

class DetachNotifyingView(
    val adView: AdController,
    context: Context,
) : View(context) {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        Analytics.update(adView.attachedState, false, "onDetachedFromWindow")
        adView.attached = false
        adView.onViewDetached()
    }
}
