@file:Suppress("UNCHECKED_CAST")

package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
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
        // Variant 0 bans the model's author from the current event's chat. Any other value deletes
        // the model's message instead (it leaves the list once YouTube deleted it).
        if (variant == 0) {
            // Returns without collecting anything when there is no event data or chat id.
            val eventData = youTubeService.youTubeEventData ?: return
            val chatId = eventData.liveChatId ?: return
            val userId = liveChatModel.userId

            // flowOn runs the API call on IO, and collectLatest cancels handling of an older
            // emission when a newer one arrives.
            youTubeService.youTubeApi().banUser(
                chatId,
                userId!!
            ).flowOn(Dispatchers.IO).collectLatest(YouTubeBanContinuation(youTubeService, null) as suspend (Any?) -> Unit)
        } else {
            youTubeService.youTubeApi().deleteChatMessage(
                liveChatModel.messageId!!
            ).flowOn(Dispatchers.IO).collectLatest { result ->
                DeleteMessageResultHandler(youTubeService, liveChatModel).handle(result as DataResult<Boolean>)
            }
        }
    }
}
