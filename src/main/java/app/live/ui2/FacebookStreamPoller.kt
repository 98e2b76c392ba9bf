/*
 * Polls two Facebook status endpoints for the activity's stream, each in its own suspend loop:
 * live status every 15 s after a 15 s wait, and video status every 30 s after a 30 s wait. Each
 * result flow goes to a handler bound to the activity, and each loop ends once the passed scope is
 * no longer active.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import app.context.FlowUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class FacebookStreamPoller(
    private val activity: FacebookCameraLiveActivity
) {

    suspend fun pollVideoList(coroutineScope: CoroutineScope) {
        // Returns without polling when there is no stream or it has no live video id.
        val liveVideoId = activity.stream?.liveVideoId ?: return

        //Wait 15 seconds before we start.
        delay(15000L)

        //Poll while the scope is active.
        while (coroutineScope.isActive) {
            val flow = activity.facebookApi().getLiveStatus(liveVideoId)
            FlowUtils.collectFlow(flow, VideoListCoroutine(activity, null))
            delay(15000L)
        }
    }

    suspend fun pollViewerCount(coroutineScope: CoroutineScope) {
        val videoId = activity.stream?.videoId ?: return

        //Wait 30 seconds before we start.
        delay(30000L)

        //Poll while the scope is active.
        while (coroutineScope.isActive) {
            val flow = activity.facebookApi().getVideoStatus(videoId)
            FlowUtils.collectFlow(flow, FacebookViewerCountHandler(activity, null))
            delay(30000L)
        }
    }
}
