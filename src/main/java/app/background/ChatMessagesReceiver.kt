package app.background

import app.live.stream.YouTubeAuthRepository
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveChatMessage

/**
 * YouTubeChatCollector kind 0's receiver: each chat message YouTube streams (one DataResult per message) joins the
 * video live's chat list; an error changes nothing.
 */
class ChatMessagesReceiver(private val activity: YouTubeVideoLiveActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        val message = (result as? DataResult.Success<*>)?.value as? LiveChatMessage ?: return
        activity.showChatMessages(listOf(YouTubeAuthRepository.toLiveChatModel(activity.viewModel.youTubeRepository, message)))
    }
}
