package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import app.items.CombinedFlow
import kotlinx.coroutines.flow.Flow
import app.context.g_2
import app.context.l
import p60.d_2

/**
 * kind 0 ends every active broadcast, 1 and 2 follow Twitch and Facebook events, any other value
 * starts the YouTube service.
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
                        list.add(activity.youtubeViewModel.deleteBroadcast(youTubeEventData.broadcastId))
                    }
                    val facebookStream = streamData.facebookStream
                    // Facebook is ended only when both ids are present; with either missing
                    // nothing is sent for it.
                    if (facebookStream != null && facebookStream.liveVideoId != null && facebookStream.videoId != null) {
                        list.add(activity.facebookViewModel.endLiveVideo(facebookStream.liveVideoId, facebookStream.videoId))
                    }
                }
                // With nothing to end, the stream data is cleared and the UI reset at once,
                // without waiting on any request.
                if (!list.isEmpty()) {
                    // Copied into an array so all end requests can be combined into one flow
                    // before the result is handled.
                    val flows = list.toList().toTypedArray()
                    val combined = CombinedFlow(flows, 2)
                    val flow = l.x(combined, d_2.e)
                    l.o(flow, MultiAudioLiveStarter(activity, 0))
                } else {
                    activity.streamData = null
                    activity.resetLiveUi()
                }
            }
            1 -> {
                val channel = activity.twitchViewModel.eventChannel
                // Channel events are turned into a flow; MultiLiveUpdater case 2 handles Twitch
                // and case 3 Facebook.
                val flow = g_2(channel)
                l.o(flow, MultiLiveUpdater(activity, 2))
            }
            2 -> {
                val channel = activity.facebookViewModel.eventChannel
                val flow = g_2(channel)
                l.o(flow, MultiLiveUpdater(activity, 3))
            }
            else -> {
                val youtubeViewModel = activity.youtubeViewModel
                val flow = youtubeViewModel.initYouTubeService()
                l.o(flow, MultiViewerCountLoader(activity))
            }
        }
    }
}
