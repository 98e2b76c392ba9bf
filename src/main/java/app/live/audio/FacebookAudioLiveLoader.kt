/*
 * Starts one long-running Facebook collection for the audio live screen, and load suspends until
 * it ends. Mode 0 streams live comments for the stream's ids into FacebookStreamStarter. Any other
 * mode drains the view model's comment channel into LiveSuspendTask.
 */
package app.live.audio

import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

class FacebookAudioLiveLoader(
    private val activity: FacebookAudioLiveActivity,
    private val mode: Int
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun load(scope: CoroutineScope) {
        when (mode) {

            0 -> {
                // Missing stream data falls back to "0" for both ids, so the request is still made
                // rather than skipped.
                val liveVideoId = activity.streamData?.liveVideoId ?: "0"
                val videoId = activity.streamData?.videoId ?: "0"
                val flow = activity.getFacebookViewModel()
                    .getLiveComments(liveVideoId, videoId)
                flow.collectLatest(FacebookStreamStarter(activity, null, 0) as suspend (DataResult<*>) -> Unit)
            }

            else -> {
                val flow = activity.getFacebookViewModel()
                    .commentChannel.receiveAsFlow()
                // receiveAsFlow hands each channel element to a single collector, and
                // collectLatest cancels a handler still running when a newer comment arrives.
                flow.collectLatest(LiveSuspendTask(activity, null, 4) as suspend (LiveChatModel) -> Unit)
            }
        }
    }
}
