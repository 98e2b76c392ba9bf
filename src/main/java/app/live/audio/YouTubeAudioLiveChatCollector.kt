package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

class YouTubeAudioLiveChatCollector(
    private val activity: YouTubeAudioLiveActivity,
    private val chatModel: LiveChatModel,
    private val continuation: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Mode 0 bans the message's author from the live chat (the call MultiChatCoroutine's YouTube ban makes,
     * answered as its MultiBanUserHandler does, by YouTubeBanNotifier); any other mode deletes the message by its id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {

            0 -> {
                // Without event data or a chat id there is no chat to ban from, so it returns
                // silently.
                val data = activity.streamData ?: return
                val chatId = data.liveChatId ?: return

                val flow = activity.chatViewModel()
                    .banUser(chatId, chatModel.userId.orEmpty())

                @Suppress("UNCHECKED_CAST")
                val notifier = YouTubeBanNotifier(activity, null) as suspend (Any?) -> Unit
                flow.collectLatest { notifier(it) }
            }

            else -> {
                val flow = activity.chatViewModel()
                    .deleteChatMessage(chatModel.messageId.orEmpty())

                val onDeleted = ChatMessageIndexLambda(activity, chatModel)
                flow.collectLatest { onDeleted(it as com.dalnetix.lily.live.model.DataResult<*>) }
            }
        }
    }
}
