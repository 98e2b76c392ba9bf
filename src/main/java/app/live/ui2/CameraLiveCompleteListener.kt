package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/**
 * The camera live's review request (CameraLiveClickListener kind 1, kind 0 here): once Play hands the review info,
 * its review flow opens over the screen; a failed request asks nothing.
 */
class CameraLiveCompleteListener(val activity: CameraLiveActivity, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (kind == 0 && task.isSuccessful) {
            activity.reviewManager?.launchReviewFlow(activity, task.result as ReviewInfo)
        }
    }
}
