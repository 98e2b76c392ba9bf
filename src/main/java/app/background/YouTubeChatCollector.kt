package app.background

import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.collectLatest

/**
 * YouTube live chat work. `kind` 0 collects the chat messages for the model's
 * user; any other kind deletes the model's message.
 */
class YouTubeChatCollector(private val kind: Int, private val activity: YouTubeVideoLiveActivity, private val model: LiveChatModel) {

    suspend fun run() {
        when (kind) {
            0 -> {
                // Nothing is collected until the live event has a chat id.
                activity.eventData?.liveChatId?.let { chatId ->
                    val nextPage = model.userId
                    // Throws if the model has no userId, which is passed as the page token.
                    activity.youTubeService().listChatMessages(chatId, nextPage!!)
                        .collectLatest(ChatMessagesReceiver(activity))
                }
            }
            else -> {
                // Deletion result goes to ChatPositionUpdater together with the model.
                activity.youTubeService().deleteChatMessage(model.messageId.orEmpty())
                    .collectLatest { ChatPositionUpdater(activity, model).update(it as DataResult<*>) }
            }
        }
    }

}
