/*
 * Starts one flow collection for the multi-platform audio live screen, chosen by `kind`, and gives
 * that flow to a handler through `FlowUtils.collectFlow`. Ending a broadcast builds one request
 * flow for each platform that has ids in `activity.streamData`, then merges them and runs them on
 * the IO dispatcher. Twitch events come from the view model's message channel, and Facebook events
 * come from the live status flow reduced to comment lists. Both go to `MultiLiveUpdater`, and the
 * YouTube service start goes to the viewer count loader.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import app.items.CombinedFlow
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.context.ChannelFlow
import app.context.FlowUtils

/**
 * kind 0 ends every active broadcast, 1 and 2 follow Twitch and Facebook events, any other value
 * starts the YouTube service. (Facebook's events are the live video's comment list, as FacebookViewModel holds no
 * event channel.)
 */
class MultiStreamCoroutine(private val activity: MultiAudioLiveActivity, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> {
                val list = ArrayList<Flow<*>>()
                val streamData = activity.streamData
                if (streamData != null) {
                    val youTubeEventData = streamData.youTubeEventData
                    if (youTubeEventData != null) {
                        // A YouTube event with no broadcast id still adds a delete request, sent
                        // with an empty id.
                        list.add(activity.youtubeViewModel.deleteBroadcast(youTubeEventData.broadcastId.orEmpty()))
                    }
                    val facebookStream = streamData.facebookStream
                    val liveVideoId = facebookStream?.liveVideoId
                    val videoId = facebookStream?.videoId
                    // Facebook is only ended when both the live video id and the video id are
                    // known; if either is missing, that platform adds no flow.
                    if (liveVideoId != null && videoId != null) {
                        list.add(activity.facebookViewModel.endLiveVideo(liveVideoId, videoId))
                    }
                }
                if (!list.isEmpty()) {
                    // The flows are copied into an array so `CombinedFlow` can merge them, and
                    // `flowOn` moves all of that upstream work off the caller's dispatcher.
                    val flows = list.toList().toTypedArray()
                    val combined = CombinedFlow(flows, 2)
                    val flow = combined.flowOn(Dispatchers.IO)
                    FlowUtils.collectFlow(flow, MultiAudioLiveStarter(activity, null, 0))
                } else {
                    activity.streamData = null
                    activity.resetLiveUi()
                }
            }
            1 -> {
                val channel = activity.twitchViewModel.messageChannel
                // Channel events are turned into a flow; MultiLiveUpdater case 2 adds each Twitch
                // message (Facebook's comment lists go to its case 0, a batch).
                val flow = ChannelFlow(channel)
                FlowUtils.collectFlow(flow, MultiLiveUpdater(activity, null, 2))
            }
            2 -> {
                // Without a Facebook live video id there is nothing to watch, so no collection
                // starts.
                val liveVideoId = activity.streamData?.facebookStream?.liveVideoId ?: return
                // Results that are not `DataResult.Success`, or whose value is not a `List`, are
                // dropped by `mapNotNull`, so the updater only ever receives lists.
                val flow = activity.facebookViewModel.getLiveStatus(liveVideoId).mapNotNull { (it as? DataResult.Success<*>)?.value as? List<*> }
                FlowUtils.collectFlow(flow, MultiLiveUpdater(activity, null, 0))
            }
            else -> {
                val youtubeViewModel = activity.youtubeViewModel
                val flow = youtubeViewModel.initYouTubeService()
                FlowUtils.collectFlow(flow, MultiViewerCountLoader(activity, null))
            }
        }
    }
}
