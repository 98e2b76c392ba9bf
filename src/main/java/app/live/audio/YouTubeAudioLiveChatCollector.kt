package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class YouTubeAudioLiveChatCollector(
    private val activity: YouTubeAudioLiveActivity,
    private val chatModel: LiveChatModel,
    private val mode: Int
) {

    /**
     * Mode 0 lists chat messages for the user; any other mode deletes the message by its id.
     */
    suspend fun collect(scope: CoroutineScope) {
        when (mode) {

            0 -> {
                // Without event data or a chat id there is nothing to list, so it returns
                // silently.
                val data = activity.youTubeEventData ?: return
                val chatId = data.liveChatId ?: return

                val flow = activity.youtubeViewModel
                    .listChatMessages(chatId, chatModel.userId)

                flow.collectLatest(YouTubeChatListRefresher(activity))
            }

            else -> {
                val flow = activity.youtubeViewModel
                    .deleteChatMessage(chatModel.messageId)

                flow.collectLatest(ChatMessageIndexLambda(activity, chatModel))
            }
        }
    }
}
