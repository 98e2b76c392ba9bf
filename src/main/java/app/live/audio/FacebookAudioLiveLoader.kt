package app.live.audio

import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

class FacebookAudioLiveLoader(
    private val activity: FacebookAudioLiveActivity,
    private val mode: Int
) {

    suspend fun load(scope: CoroutineScope) {
        when (mode) {

            // Mode 0 tracks stream status; a missing id is passed as "0" rather than skipping the
            // request.
            0 -> {
                val liveVideoId = activity.streamData?.liveVideoId ?: "0"
                val videoId = activity.streamData?.videoId ?: "0"
                val flow = activity.facebookViewModel
                    .streamStatus(liveVideoId, videoId)
                flow.collectLatest(FacebookStreamStarter(activity, 0))
            }

            else -> {
                // Any other mode drains the view model channel; receiveAsFlow delivers each event
                // to only one collector.
                val flow = activity.facebookViewModel
                    .channel.receiveAsFlow()
                flow.collectLatest(LiveSuspendTask(activity, 4))
            }
        }
    }
}
