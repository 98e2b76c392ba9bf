package app.live.audio

import app.ads.tasks.LIVE_ERROR_REASONS
import app.ads.tasks.getPollIntervalMs
import app.live.stream.YouTubeAuthRepository
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveChatMessage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive

/** The multistream's chat poll (MultiAudioLiveStarter kind 1 launches it while live). */
class MultiAudioLiveChatCollector(private val activity: MultiAudioLiveActivity, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.collectMultiAudioChats(activity)
}

// Collects both chat sources in rounds until the scope stops being active;
// the pause between rounds is the poll interval when enabled, otherwise 30 seconds.
suspend fun CoroutineScope.collectMultiAudioChats(
    activity: MultiAudioLiveActivity
) {
    // Without a live chat id this side becomes an error result, so combine still has two flows and
    // can emit.
    // YouTube's pages hold its own messages, shown as the list's rows; Facebook's are the live video's comments.
    val youtubeChatFlow = activity.streamData?.youTubeEventData?.liveChatId?.let {
        activity.youtubeViewModel.streamChatMessages(it).map { result ->
            if (result is DataResult.Success<*>) DataResult.Success((result.value as List<*>).map { message ->
                if (message is LiveChatMessage) YouTubeAuthRepository.toLiveChatModel(activity.youtubeViewModel.repository, message) else message
            }) else result
        }
    } ?: flowOf(DataResult.Error("no value"))
    val facebookChatFlow = activity.streamData?.facebookStream?.liveVideoId?.let {
        activity.facebookViewModel.getLiveStatus(it)
    } ?: flowOf(DataResult.Error("no value"))

    // The first round starts only after 30 seconds.
    delay(30 * 1000L)
    while (isActive) {
        // Each round collects until both flows complete; a flow that never completes holds the
        // loop here.
        @Suppress("UNCHECKED_CAST")
        combine(youtubeChatFlow, facebookChatFlow, MergeAndSortChats(3, null) as suspend (Any?, Any?) -> List<*>)
            .flowOn(Dispatchers.IO)
            .collectLatest(MultiLiveUpdater(activity, null, 0) as suspend (List<*>) -> Unit)
        if (activity.youtubeEnabled) {
            LIVE_ERROR_REASONS
            val interval = getPollIntervalMs(activity.viewerCount, activity.elapsedMillis)
            if (interval != null) {
                delay(interval)
            } else {
                // A null interval ends polling by cancelling this scope, which also stops the
                // loop.
                cancel()
            }
        } else {
            delay(30 * 1000L)
        }
    }
}
