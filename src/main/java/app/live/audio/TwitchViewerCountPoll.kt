package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The Twitch audio live's viewer count (TwitchStartupTask's job once live): every 30 s while the session runs, the
 * stream's viewer count is asked of Helix and written to the host header (ViewCountTextUpdater; an error keeps the
 * old count).
 */
class TwitchViewerCountPoll(private val activity: TwitchAudioLiveActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val show = ViewCountTextUpdater(activity, null)
        while (scope.isActive) {
            delay(30_000L)
            if (activity.streamSession?.status?.state != 3) return
            val result = withContext(Dispatchers.IO) { TwitchCameraLiveActivity.fetchViewerCount(activity.chatViewModel().twitch) }
            @Suppress("UNCHECKED_CAST")
            (show as suspend (Any?) -> Any?)(result)
        }
    }
}
