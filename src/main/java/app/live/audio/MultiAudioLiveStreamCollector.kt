package app.live.audio

import app.ads.tasks.getBackoffIntervalMs
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

/**
 * Polls view counts from YouTube, Facebook and Twitch together, repeating until the scope is
 * cancelled or the backoff schedule runs out.
 */
class MultiAudioLiveStreamCollector(
    private val activity: MultiAudioLiveActivity,
    private val scope: CoroutineScope
) {

    suspend fun collect() {

        // Build flows once
        val youtubeFlow = activity.streamData?.youTubeEventData?.broadcastId?.let {
            activity.youtubeViewModel.getLiveBroadcast(it)
        } ?: flowOf(DataResult.Success(0))

        val facebookFlow = activity.streamData?.facebookStream?.videoId?.let {
            activity.facebookViewModel.getVideo(it)
        } ?: flowOf(DataResult.Success(0))

        // Twitch is polled only when it is enabled and a current user exists; otherwise it reports
        // zero like the others.
        val twitchFlow = if (activity.twitchEnabled && activity.twitchViewModel.getCurrentUser() != null) {
            activity.twitchViewModel.streamEvents
        } else {
            flowOf(DataResult.Success(0))
        }

        // Initial delay
        delay(30_000)

        while (true) {
            // Checked each round because scope.cancel() below does not stop this loop by itself;
            // the next pass returns here.
            if (!scope.isActive) return

            // combine emits only after every flow has produced one value, so each round waits for
            // the slowest platform.
            combine(
                youtubeFlow,
                facebookFlow,
                twitchFlow,
            ) {
                    resultYoutube, resultFacebook, resultTwitch ->
                ViewCountUiState.Combined(
                    youtube = resultYoutube,
                    facebook = resultFacebook,
                    twitch = resultTwitch,
                )
            }.flowOn(Dispatchers.IO).collectLatest(MultiLiveUpdater(activity, 1))

            // With YouTube on, the wait between rounds comes from the backoff schedule; a null
            // interval means stop polling.
            if (activity.youtubeEnabled) {
                val backoffDelay =
                    getBackoffIntervalMs(activity.backoffAttempt, activity.getElapsedMillis())
                if (backoffDelay != null) {
                    delay(backoffDelay)
                } else {
                    // No further retry: stop polling
                    scope.cancel()
                }
            } else {
                delay(30_000)
            }
        }
    }
}
