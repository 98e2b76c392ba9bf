package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.services.DataResultLambda
import events.ActivityEventLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Runs one of the coroutines of [FacebookCameraLiveActivity], chosen by [case].
 */
context(activity: FacebookCameraLiveActivity)
/**
 * The case number picks the branch: 0 ends the live video and passes on its info, 1 creates the pending poll, any
 * other value collects view model events.
 */
suspend fun runFacebookLiveCoroutine(case: Int) {
    when (case) {

        // Ends the current stream's live video and passes on what Facebook reports of it
        0 -> {

            // A missing stream falls back to the id "0" rather than skipping the request, so
            // the end is still requested with that id.
            val liveVideoId = activity.stream?.liveVideoId ?: "0"
            val videoId = activity.stream?.videoId ?: "0"

            val pollJob = activity.pollId?.let { poll ->
                activity.facebookApi().getPoll(poll)
            }

            val linkJob =
                activity.facebookApi().endLiveVideo(liveVideoId, videoId)

            // The poll flow is built only when a poll id exists, and here it is only checked for
            // null; it is never collected in this branch.
            pollJob?.let {
                DataResultLambda(3, null, 2)
            }

            // collectLatest cancels handling of a previous answer when a newer one arrives.
            linkJob.collectLatest(FacebookVideoCoroutine(activity, null) as suspend (Any?) -> Unit)
        }

        // Creates the pending poll after a delay
        1 -> {

            // Waits ten seconds (10000 ms) before creating the poll; nothing is sent if pollModel
            // is null by then.
            delay(10000)

            activity.createPollModel?.let { model ->
                activity.facebookApi()
                    .createPollEvent(model, activity.stream?.liveVideoId ?: "")
                    .collectLatest { PollResultCollector(activity)(it) }

            }
        }

        // Collects the events sent by the view model
        else -> {
            // The channel is read as a flow, so each event reaches only one collector.
            activity.facebookApi().commentChannel.receiveAsFlow()
                .collectLatest(ActivityEventLambda(activity, null, 16))
        }
    }
}
