/*
 * Runnable that forwards one lifecycle event to the controller's listener by type code; codes
 * outside 0 to 4 report completion, and a null listener is skipped.
 */
package ad.view

class AdCallbackTask(
    val adView: AdController,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> adView.listener?.onAdExpired(adView)
            1 -> adView.listener?.onAdLoaded(adView)
            2 -> adView.listener?.onAdShown(adView)
            3 -> adView.listener?.onAdClicked(adView)
            4 -> adView.listener?.onAdImpression(adView)
            else -> adView.listener?.onAdCompleted(adView)
        }
    }
}
