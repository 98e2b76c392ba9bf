/*
 * Builds one viewer-count flow per platform, using a flow of DataResult.Success(0) where ids, a
 * token or a signed-in user are missing. After a 30-second wait it loops. Each round collects the
 * combined flow on the IO dispatcher and passes the merged ViewCountMultiData to MultiLiveUpdater.
 * It then waits for a backoff interval if YouTube is enabled, or a fixed 30 seconds if not.
 */
package app.live.audio

import app.ads.tasks.getBackoffIntervalMs
import app.di.AppComponent2
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.ViewCountMultiData
import kotlin.coroutines.Continuation
import provider.ComponentProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

/**
 * Polls view counts from YouTube, Facebook and Twitch together, repeating until the scope is
 * cancelled or the backoff schedule runs out. (MultiAudioLiveStarter kind 1 launches it while live; the counts are
 * asked as the YouTube and Twitch screens ask theirs.)
 */
class MultiAudioLiveStreamCollector(
    private val activity: MultiAudioLiveActivity,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val component = ComponentProvider2.get(activity) as AppComponent2

        // Build flows once
        val youtubeFlow = activity.streamData?.youTubeEventData?.broadcastId?.let { broadcastId ->
            YouTubeCameraLiveActivity.accessToken(component.sessionStore.get().streamerUser, component)?.let { token ->
                flow<DataResult<*>> { emit(YouTubeCameraLiveActivity.fetchViewerCount(token, broadcastId)) }
            }
        } ?: flowOf(DataResult.Success(0))

        val facebookFlow = activity.streamData?.facebookStream?.videoId?.let {
            activity.facebookViewModel.getVideoStatus(it)
        } ?: flowOf(DataResult.Success(0))

        // The YouTube and Twitch flows are built with flow {}, so they are cold and fetch again
        // each time combine collects them. The YouTube token, however, is obtained once before the
        // loop and reused every round.
        val twitchFlow = if (activity.twitchEnabled && activity.twitchViewModel.getUser() != null) {
            flow<DataResult<*>> { emit(TwitchCameraLiveActivity.fetchViewerCount(activity.twitchViewModel.twitch)) }
        } else {
            flowOf(DataResult.Success(0))
        }

        // Initial delay
        delay(30_000)

        while (true) {
            // After scope.cancel() below, the loop comes straight back here and returns; other
            // cancellation normally surfaces earlier as an exception from delay or collection.
            if (!scope.isActive) return

            // combine emits nothing until all three flows have emitted at least once, so one
            // silent platform flow holds back the whole update.
            @Suppress("UNCHECKED_CAST")
            combine(
                youtubeFlow,
                facebookFlow,
                twitchFlow,
                ViewCountCombiner(4, null) as suspend (Any?, Any?, Any?) -> ViewCountMultiData,
            ).flowOn(Dispatchers.IO).collectLatest(MultiLiveUpdater(activity, null, 1) as suspend (ViewCountMultiData) -> Unit)

            // When YouTube is enabled, the backoff paces all three platforms, not just YouTube,
            // because they are polled together.
            if (activity.youtubeEnabled) {
                val backoffDelay =
                    getBackoffIntervalMs(activity.viewerCount, activity.elapsedMillis)
                if (backoffDelay != null) {
                    delay(backoffDelay)
                } else {
                    // No further retry: stop polling
                    scope.cancel()
                }
            } else {
                // Without YouTube, there is no stopping point in this branch; polling ends only
                // when the scope is cancelled.
                delay(30_000)
            }
        }
    }
}
