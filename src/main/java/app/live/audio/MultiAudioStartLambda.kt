/*
 * Starts a multi-platform audio broadcast from the title and description typed into the binding.
 * It builds one flow per enabled destination and merges their latest values into a single flow.
 * Each combined array goes to collectAudioStreams, and the result is collected on IO by
 * LiveTaskCoroutine, which also gets the title.
 */
package app.live.audio

import app.accountlink.RtmpViewModel
import app.async.FlowDispatcher
import app.background.LiveTaskCoroutine
import app.binding.ActivityBinding
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.services.DataResultLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn

internal suspend fun startMultiAudio(activity: MultiAudioLiveActivity) {
    val entries = ArrayList<Flow<Any?>>()
    val title = (activity.getBinding() as ActivityBinding).titleInput.text.toString()
    val description = (activity.getBinding() as ActivityBinding).descriptionInput.text.toString()

    // One flow per enabled platform
    if (activity.youtubeEnabled) {
        entries.add(activity.getYoutubeViewModel().createBroadcast(title, description, null))
    }
    if (activity.facebookEnabled) {
        entries.add(activity.getFacebookViewModel().createLiveVideo(title, description, "Public", null))
    }
    if (activity.twitchEnabled) {
        val titleFlow = activity.getTwitchViewModel().updateTitle(title)
        val userFlow = activity.getTwitchViewModel().getUser()
        // Twitch needs both the user lookup and the title update, so combine emits only once both
        // flows have produced a value.
        entries.add(combine(userFlow, titleFlow, DataResultLambda(1)))
    }
    if (activity.customRtmpEnabled) {
        val streamInfo = (activity.customRtmpViewModel.value as RtmpViewModel).rtmpRepository.getRtmpData()
        // Custom RTMP adds an entry only when saved data exists; otherwise that destination is
        // left out.
        if (streamInfo != null) {
            entries.add(FlowDispatcher(streamInfo, 5))
        }
    }

    // After every entry has emitted once, a new array of latest values is passed on whenever any
    // entry emits.
    val sessionFlow = combineTransform<Any?, Any?>(*entries.toList().toTypedArray()) { args ->
        collectAudioStreams(activity, this, args)
    }
    // collectLatest cancels work still running for an older value when a newer one arrives.
    sessionFlow.flowOn(Dispatchers.IO).collectLatest(LiveTaskCoroutine(activity, title))
}
