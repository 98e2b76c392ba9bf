package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class LiveChatFetchCoroutine(
    private val youTubeService: YouTubeService,
    private val liveChatModel: LiveChatModel,
    private val variant: Int
) {
    suspend fun run() {
        // Variant 0 lists chat messages for the current event. Any other value deletes the model's
        // message instead.
        if (variant == 0) {
            // Returns without collecting anything when there is no event data or chat id.
            val eventData = youTubeService.eventData ?: return
            val chatId = eventData.liveChatId ?: return
            val userId = liveChatModel.userId

            // flowOn runs the API call on IO, and collectLatest cancels handling of an older
            // emission when a newer one arrives.
            youTubeService.youTubeApi().listChatMessages(
                youTubeService.youTube,
                chatId,
                userId!!
            ).flowOn(Dispatchers.IO).collectLatest(YouTubeBanContinuation(youTubeService, null))
        } else {
            youTubeService.youTubeApi().deleteChatMessage(
                youTubeService.youTube,
                liveChatModel.messageId
            ).flowOn(Dispatchers.IO).collectLatest(ChatMessageFinder(youTubeService, liveChatModel, null))
        }
    }
}
