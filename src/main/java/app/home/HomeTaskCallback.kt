/*
 * Reacts to the home activity's launched-activity result and to Play review task completions. On
 * RESULT_OK with an IS_PAUSE_STREAM extra, it switches to tab 1 and pauses the stream. With action
 * 1, a successful review-info task launches the review flow and attaches a new instance with
 * action 2 for that flow's completion. A failed request, or any completion under another action,
 * logs and shows the interstitial placement to non-premium users when Appodeal says it can.
 */
package app.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.logging.LogTree
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.Appodeal
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

// action 1 handles the review info request; any other value handles the finished review flow
class HomeTaskCallback(val activity: HomeActivity, val action: Int): ActivityResultCallback<ActivityResult>,
    OnCompleteListener<Any?> {

     override fun onActivityResult(result: ActivityResult) {
        // The flag is reset before the result code is checked, so a cancelled or failed launch
        // also clears it.
        activity.isStartingLive = false
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("IS_PAUSE_STREAM", false)) {
                activity.selectTab(1)
                activity.handlePauseStream()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        when (action) {
            1 -> {
                if (task.isSuccessful) {
                    val result = task.result as ReviewInfo
                    val launchReviewFlow = activity.reviewManager?.launchReviewFlow(activity, result)
                    // Action 2 sends the finished review flow to the ad branch below.
                    launchReviewFlow?.addOnCompleteListener(HomeTaskCallback(activity, 2) as OnCompleteListener<Void>)
                } else {
                    LogTree.log()
                    if (!activity.getPremiumManager().isPremium() && Appodeal.canShow(3, "inter_home_go_live")) {
                        Appodeal.show(activity, 3, "inter_home_go_live")
                    }
                }

            }

            else -> {
                LogTree.log()
                if (!activity.getPremiumManager().isPremium() && Appodeal.canShow(3, "inter_home_go_live")) {
                    Appodeal.show(activity, 3, "inter_home_go_live")
                }
            }

        }
    }
}
