package twitch.endscreen

import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.FlowCollector

/** Whether the signed-in Twitch channel is live now: Helix `streams` gives its stream only while it is. */
class LiveStatusRepository(private val auth: TwitchAuthManager) {
    fun isLive(): Boolean = TwitchCameraLiveActivity.fetchViewerCount(auth) is DataResult.Success
}

/** Told the channel's live status (app.background's observeLiveStatus). */
fun interface LiveStatusListener {
    fun onLiveStatus(live: Boolean)
}

/** The live-status flow's body: the repository's answer. */
class LiveStatusSource(
    private val repository: LiveStatusRepository,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(repository.isLive())
    }
}
