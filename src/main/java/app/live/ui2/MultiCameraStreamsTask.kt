package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import app.items.CombinedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import app.context.FlowUtils

/**
 * Gathers the YouTube and Facebook status flows of the activity's multi-stream and
 * hands them, combined and moved to the IO dispatcher, to the live status handler.
 * With no flows, resets the live UI unless the activity reports otherwise.
 */
class MultiCameraStreamsTask(private val activity: MultiCameraLiveActivity) {
    suspend fun load() {
        val sources = ArrayList<Flow<Any>>()
        val multi = activity.multiStreamData
        if (multi != null) {
            // The YouTube flow is added whenever event data is present.
            multi.youTubeEventData?.let { yt ->
                @Suppress("UNCHECKED_CAST")
                sources.add(activity.youTubeRepository().broadcastStatus(yt.broadcastId) as Flow<Any>)
            }
            multi.facebookStream?.let { fb ->
                val liveVideoId = fb.liveVideoId
                // Facebook status needs both ids; a stream lacking either is skipped.
                if (liveVideoId != null && fb.videoId != null) {
                    @Suppress("UNCHECKED_CAST")
                    sources.add(activity.facebookRepository().liveVideoStatus(liveVideoId, fb.videoId) as Flow<Any>)
                }
            }
        }
        if (sources.isNotEmpty()) {
            // All flows are combined into one, with 3 passed to CombinedFlow, so the handler sees
            // every source.
            val combined = CombinedFlow(sources.toTypedArray(), 3)
            FlowUtils.collectFlow(combined.flowOn(Dispatchers.IO), LiveStatusSuspendLambda(activity, 0))
        } else if (!activity.isLive) {
            activity.resetLiveUi()
        }
    }
}
