/*
 * Periodically reads YouTube chat status and Facebook live status for a multi-camera stream, pairs
 * the latest result of each into a list and hands that list to commonBroadcastEvent. Either source
 * whose id is missing is replaced by a one-shot Error flow. The first read waits 30 seconds. Later
 * reads wait the interval computed from the live start time and poll settings while the activity
 * is live, and 30 seconds while it is not. Each wait is followed by a scope-activity check.
 */
package app.live.ui2

import app.ads.tasks.getPollIntervalMs
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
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

// Combined coroutine for both YouTube and Facebook polling
suspend fun pollStreams(coroutineScope: CoroutineScope, activity: MultiCameraLiveActivity) {
    // YouTube polling flow
    val youtubePollingFlow = activity.multiStreamData?.youTubeEventData?.liveChatId?.let { it1 ->
        activity.youTubeViewModel.getLiveChatStatus(it1)
    } ?: flowOf(DataResult.Error("no value"))

    // Facebook status flow
    val facebookStatusFlow = activity.multiStreamData?.facebookStream?.liveVideoId?.let { id ->
        activity.facebookViewModel.getLiveStatus(
            activity.multiStreamData?.facebookStream?.liveVideoId!!
        )
    } ?: flowOf(DataResult.Error("no value"))
    // After this delay, a cancelled scope stops polling before any request is made.
    delay(30000L)
    if(!coroutineScope.isActive){
        return
    }
    // combine emits only after both flows have produced a value. collectLatest cancels a running
    // broadcast when a newer pair arrives. The code below runs only after both source flows
    // complete.
    combine(
        youtubePollingFlow,facebookStatusFlow ) { youtube, facebook ->
        arrayListOf(youtube,facebook)
    }
        .flowOn(Dispatchers.IO)
        .collectLatest {
            commonBroadcastEvent(activity, it)
        }
    while (true){
        if(activity.isLive){
            val start = activity.liveStartTime
            val interval = getPollIntervalMs(
                start,
                activity.getPollSettings()
            )
            // A null interval cancels the whole scope; the isActive check below then ends the
            // function.
            if(interval!=null){
                delay(interval)
            }else{
                coroutineScope.cancel()
            }
        }else{
            // While not live, polling keeps a fixed 30-second pace instead of the computed
            // interval.
            delay(30000L)
        }
        if(!coroutineScope.isActive){
            return
        }
        // The same two flow objects are combined again on each pass, so every pass recollects
        // them.
        combine(
            youtubePollingFlow,facebookStatusFlow ) { youtube, facebook ->
            arrayListOf(youtube,facebook)
        }
            .flowOn(Dispatchers.IO)
            .collectLatest {
                commonBroadcastEvent(activity, it)
            }
    }
}
