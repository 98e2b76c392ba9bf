/*
 * Runnable handing an error to the controller's listener: type 0 reports a load failure, and any
 * other type reports a show failure.
 */
package ad.view

import ui.action.AdError2

class AdErrorTask(
    val adView: AdController,
    val error: AdError2,
    val type: Int,
) : Runnable {
    override fun run() {
        val view = adView

        val adError = error
        when (type) {
            0 -> view.listener?.onAdLoadFailed(view, adError)
            else -> view.listener?.onAdShowFailed(view, adError)
        }
    }
}
