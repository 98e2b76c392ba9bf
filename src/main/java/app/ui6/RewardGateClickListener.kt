/*
 * Handles the three buttons of the reward gate dialog, and each one dismisses the dialog first:
 * mode 0 starts a rewarded ad, mode 1 opens the VIP screen, and other modes just close the gate.
 * The ad path shares loadingDialog, cancelled and job with RewardGateActivity, and CancelListener
 * mode 1 reads these to stop waiting.
 */
package app.ui6

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ads.RewardedVideoCallback
import analytics.Analytics
import app.background.BackgroundTask
import app.graphics.blend.ToastHelper
import app.live.dialog2.ActionRunner
import savedstate.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as DialogHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.appodeal.ads.Appodeal

class RewardGateClickListener(
    private val dialog: DialogHelper,
    private val activity: RewardGateActivity,
    private val mode: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activity
        when (mode) {
            // Watch a rewarded ad to unlock the feature
            0 -> activity.apply {
                dialog.dismiss()
                Analytics.logEvent(activity, "reward_watch_clicked", "feature" to activity.feature)

                // Without a network the ad cannot load, so the gate shows a toast and closes
                // instead of waiting.
                if (!ToastHelper.isNetworkAvailable(activity)) {
                    ToastHelper.show(activity, activity.getString(R.string.check_network))
                    activity.finish()
                } else {
                    val async = ActionRunner(activity, 16)
                    // A loading dialog is only needed while the ad is not loaded yet
                    activity.loadingDialog =
                        if (Appodeal.isLoaded(128)) null
                        else {
                            // The padding is 20 density-independent pixels, so at density 2.0 it
                            // is 40 pixels. The layout is a horizontal row holding a spinner and
                            // the loading text.
                            val padding = (20 * activity.getResources().getDisplayMetrics().density).toInt()
                            val layout = LinearLayout(activity)
                            layout.orientation = 0
                            layout.gravity = Gravity.CENTER_VERTICAL
                            layout.setPadding(padding, padding, padding, padding)
                            layout.addView(ProgressBar(activity))
                            val textView = TextView(activity)
                            textView.text = activity.getString(R.string.loading)
                            textView.setPadding(padding, 0, 0, 0)
                            layout.addView(textView)

                            AlertDialogBuilder(activity)
                                .setView(layout)
                                .setCancelable(true)
                                .create()
                        }

                    // The callbacks are set before showing or caching, so ad events from the show
                    // or cache below reach this activity's callback.
                    Appodeal.setRewardedVideoCallbacks(RewardedVideoCallback(activity, async))

                    if (Appodeal.isLoaded(128)) {
                        // When the ad is ready it is shown at once, and no loading dialog exists.
                        activity.cancelled = true
                        Appodeal.show(activity, 128, "rewarded_feature_gate")
                    } else {
                        // Cancelling the loading dialog runs CancelListener mode 1, which cancels
                        // the job launched below and finishes the activity.
                        activity.loadingDialog?.setOnCancelListener(CancelListener(activity, 1))
                        activity.loadingDialog?.show()

                        // Premium users skip caching, so the background task then waits without an
                        // ad load being started here.
                        if (!activity.getBilling().isPremium()) {
                            Appodeal.cache(activity, 128)
                        }

                        // The job is kept on the activity so a cancel can stop it, and
                        // lifecycleScope also cancels it when the activity is destroyed.
                        activity.job = activity.lifecycleScope.launch(
                            block = BackgroundTask(activity, async, null, 29)
                        )
                    }
                }
            }
            // Opening the VIP screen also closes the gate, so going back skips it.
            1 -> activity.apply {
                dialog.dismiss()
                Analytics.logEvent(activity, "reward_go_vip_clicked", "feature" to activity.feature)

                activity.startActivity(Intent(activity, VipComposeActivity::class.java))
                activity.finish()
            }
            else -> activity.apply {
                dialog.dismiss()
                activity.finish()
            }
        }
    }
}
