package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * Bans the author of a chat message on its server; servers other than the two named are ignored.
 */
suspend fun banChatUser(chatModel: LiveChatModel, service: MultiStreamService) {
    when (chatModel.server) {
        "YOUTUBE_SERVER" -> {
            // Returns without a request if the YouTube client, event data or live chat id is
            // missing.
            val ytId = service.youTube ?: return
            val ytData = service.multiStreamData?.youTubeEventData ?: return
            val liveChatId = ytData.liveChatId ?: return
            val authorChannelId = chatModel.userId
            // Throws if the message has no user id.
            service.youTubeChatApi().listChatMessages(ytId, liveChatId, authorChannelId!!)
                .flowOn(Dispatchers.IO)
                .collectLatest(ChatBanResultLambda(service))
        }

        "TWITCH_SERVER" -> {
            service.twitchChatApi().banUser(chatModel.userId)
                .flowOn(Dispatchers.IO)
                .collectLatest(UserBanResultLambda(service, chatModel))
        }
    }
}

/**
 * Deletes one chat message on its server; YouTube is skipped when no client is set.
 */
suspend fun removeChatMessage(chatModel: LiveChatModel, service: MultiStreamService) {
    when (chatModel.server) {
        "YOUTUBE_SERVER" -> service.youTube?.let {
            service.youTubeChatApi().deleteChatMessage(it, chatModel.messageId)
                .flowOn(Dispatchers.IO)
                .collectLatest(ChatMessageRemovalJob(service, chatModel))
        }

        "TWITCH_SERVER" -> service.twitchChatApi().deleteMessage(chatModel.messageId)
            .flowOn(Dispatchers.IO)
            .collectLatest(DeleteMessageResultHandler(service, chatModel))
    }
}
