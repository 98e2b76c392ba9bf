package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import flows.ResultFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import polling.LIVE_ERROR_REASONS
import polling.getPollIntervalMs

// Collects both chat sources in rounds until the scope stops being active;
// the pause between rounds is the poll interval when enabled, otherwise 30 seconds.
suspend fun CoroutineScope.collectMultiAudioChats(
    activity: MultiAudioLiveActivity
) {
    // Without a live chat id this side becomes an error result, so combine still has two flows and
    // can emit.
    val youtubeChatFlow = activity.streamData?.youTubeEventData?.liveChatId?.let {
        activity.youtubeViewModel.chatFlow(it)
    } ?: ResultFlow(DataResult.Error("no value"), 5)
    val facebookChatFlow = activity.streamData?.facebookStream?.liveVideoId?.let {
        activity.facebookViewModel.chatFlow(it)
    } ?: ResultFlow(DataResult.Error("no value"), 5)

    // The first round starts only after 30 seconds.
    delay(30 * 1000L)
    while (isActive) {
        // Each round collects until both flows complete; a flow that never completes holds the
        // loop here.
        combine(youtubeChatFlow, facebookChatFlow, ::MergedChats)
            .flowOn(Dispatchers.IO)
            .collectLatest(MultiLiveUpdater(activity))
        if (activity.youtubeEnabled) {
            LIVE_ERROR_REASONS
            val interval = getPollIntervalMs(activity.pollMode, activity.elapsedMillis)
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
