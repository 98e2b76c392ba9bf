package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class ChatLookupWorker(
    private val twitchService: TwitchService,
    private val chatModel: LiveChatModel
) {

    suspend fun banUser() {
        // The ban call runs on the IO dispatcher; collectLatest drops handling of an earlier
        // result if a newer one arrives first.
        // The handler is Java's form of a suspend lambda (it takes the result and a continuation).
        @Suppress("UNCHECKED_CAST")
        val onResult = BanUserResultHandler(twitchService, chatModel, null) as suspend (Any?) -> Unit
        twitchService.getAuthManager().banUser(chatModel.userId.orEmpty()).flowOn(Dispatchers.IO)
            .collectLatest { onResult(it) }
    }

    suspend fun deleteMessage() {
        // Nothing to delete without a message id, so no request is sent.
        if (chatModel.messageId.isNullOrEmpty()) {
            return
        }
        twitchService.getAuthManager().deleteMessage(chatModel.messageId.orEmpty()).flowOn(Dispatchers.IO)
            .collectLatest {
                @Suppress("UNCHECKED_CAST")
                TwitchDeleteResultHandler(twitchService, chatModel).handle(it as DataResult<Boolean>)
            }
    }

}
