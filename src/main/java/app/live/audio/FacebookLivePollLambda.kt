/*
 * Polls Facebook for as long as the scope is active. Mode 0 polls live status by liveVideoId every
 * 15 s and hands each result to FacebookChatListLoader. Any other mode polls video status by
 * videoId every 30 s and hands results to FacebookViewerCountUpdater. If the id is missing it
 * returns at once, and the first poll comes only after one full interval.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Suppress("UNCHECKED_CAST")
class FacebookLivePollLambda(private val self: FacebookAudioLiveActivity, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = if (mode == 0) self.streamData?.liveVideoId else self.streamData?.videoId
        val liveId = id ?: return
        val interval = if (mode == 0) 15000L else 30000L
        delay(interval)
        while (scope.isActive) {
            if (mode == 0) {
                val loader = FacebookChatListLoader(self, null) as suspend (Any?) -> Any?
                self.getFacebookViewModel().getLiveStatus(liveId).collect { loader(it) }
            } else {
                val updater = FacebookViewerCountUpdater(self, null) as suspend (Any?) -> Any?
                self.getFacebookViewModel().getVideoStatus(liveId).collect { updater(it) }
            }
            // The next pause starts only once collect returns, so a status flow that never
            // completes holds the loop on that pass.
            delay(interval)
        }
    }
}
