/*
 * Reacts to a dialog being cancelled according to mode: modes 0 and 1 close a RewardGateActivity,
 * and other modes cancel a WebDialog. A target of the wrong type throws ClassCastException.
 */
package app.ui6

import android.content.DialogInterface
import com.dalnetix.lily.live.activities.RewardGateActivity
import com.appodeal.ads.Appodeal

class CancelListener(
    private val target: Any,
    private val mode: Int
) : android.content.DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (mode) {
            0 -> (target as RewardGateActivity).apply {
                finish()
            }
            // Cancelling the loading dialog stops waiting for the rewarded ad
            1 -> (target as RewardGateActivity).let { activity ->
                if (!activity.cancelled) {
                    // The cancelled flag limits this to one run. Setting the flag before a loaded
                    // ad is shown also makes any later cancel do nothing.
                    activity.cancelled = true
                    activity.job?.cancel()
                    Appodeal.setRewardedVideoCallbacks(null)
                    activity.finish()
                }
            }
            else -> (target as com.facebook.internal.WebDialog).cancel()
        }
    }
}
