/*
 * Feeds one of the view model's flows for the video into an activity collector: mode 0 the status
 * flow, any other mode the chat flow. collectLatest drops the handling of an item when a newer one
 * arrives.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class YouTubeFlowCollector(
    private val collector: YouTubeVideoLiveActivity,
    private val videoId: String,
    private val mode: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        when (mode) {
            0 -> collector.viewModel().statusFlow(videoId).collectLatest(collector.statusCollector())
            else -> {
                // Without a live chat id, run returns at once and collects nothing.
                val chatId = collector.eventData?.liveChatId ?: return
                collector.viewModel().chatFlow(videoId, chatId).collectLatest(
                    collector.chatCollector()
                )
            }
        }
    }
}
