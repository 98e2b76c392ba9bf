/*
 * Polls the live status of the activity's Facebook stream until it reports LIVE or the attempts
 * run out, then starts the follow-up work and cancels the caller's scope. On LIVE it may launch
 * FacebookLiveTask jobs on the activity's lifecycleScope or connect live comments, then runs
 * LiveUiTask on Main. If the attempts run out, it runs SuspendTaskRunner with code 9 on Main.
 */
package app.background

import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.services.LiveUiTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.accountlink.SuspendTaskRunner

class FacebookLivePoller(
    private val activity: FacebookVideoLiveActivity
) {
    // Checks the live status every 5 seconds; gives up after 10 attempts.
    suspend fun run(scope: CoroutineScope) {
        // A missing stream or live video id ends run at once, without cancelling the scope.
        val stream = activity.facebookStream ?: return
        val videoId = stream.liveVideoId ?: return
        var poll = 0
        while (scope.isActive) {
            poll++
            val status = activity.viewModel().jsonFromFacebook(videoId)
            if (status is DataResult.Success && status.value == "LIVE") {
                val onlyMe = activity.privacy == "Only me"
                val user = activity.currentUser()
                // Comments are hidden only for a personal user whose privacy is Only me; for
                // example, a non-personal user with Only me still gets them.
                val showComments = !(user != null && user.isPersonal && onlyMe)
                // The public job, kept in publicLiveJob, starts only when the privacy is not Only
                // me.
                if (!onlyMe) {
                    activity.publicLiveJob = activity.lifecycleScope.launch { FacebookLiveTask(activity, 1).run(this) }
                }
                if (showComments) {
                    // currentUser is read again here, so a user that became null since the check
                    // above falls to the connectLiveComments branch.
                    if (activity.currentUser()?.isPersonal == true) {
                        activity.personalLiveJob = activity.lifecycleScope.launch { FacebookLiveTask(activity, 0).run(this) }
                    } else {
                        activity.facebookStream?.liveVideoId?.let { activity.viewModel().connectLiveComments(it) }
                    }
                }
                activity.lifecycleScope.launch(Dispatchers.Main) { LiveUiTask(activity, showComments, 11).run(this) }
                // Cancelling the passed scope stops the coroutine it belongs to; the return ends
                // the loop without reaching the while check.
                scope.cancel()
                return
            }
            // This check comes after the status check, so a LIVE answer on the tenth poll still
            // wins, and no delay follows the last poll.
            if (poll >= 10) {
                withContext(Dispatchers.Main) { SuspendTaskRunner(activity, 9).run() }
                scope.cancel()
                return
            }
            delay(5_000)
        }
    }
}
