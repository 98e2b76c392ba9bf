/*
 * Bans a chat user or deletes a chat message on the platform the message came from, picked by the
 * model's server string. Each path builds a flow from the service's YouTube client or platform
 * repository, moves the upstream work onto Dispatchers.IO and hands every result to a handler that
 * reports back to the service. A server value other than the two handled does nothing. The
 * file-wide suppression covers the unchecked casts of results and handler lambdas to the types
 * each handler takes.
 */
@file:Suppress("UNCHECKED_CAST")

package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import app.live.events.YouTubeApiHelper
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun banChatUser(chatModel: LiveChatModel, service: MultiStreamService) {
    when (chatModel.server) {
        "YOUTUBE_SERVER" -> {
            // The YouTube ban returns quietly, with no request, when the service lacks a YouTube
            // client, event data or a live chat id.
            val ytId = service.youTube ?: return
            val ytData = service.multiStreamData?.youTubeEventData ?: return
            val liveChatId = ytData.liveChatId ?: return
            val authorChannelId = chatModel.userId
            // userId is asserted non-null, so a message with no author id throws
            // NullPointerException before any request.
            banFlow(ytId, liveChatId, authorChannelId!!)
                .flowOn(Dispatchers.IO)
                .collectLatest(ChatBanResultLambda(service, null) as suspend (Any?) -> Unit)
        }

        "TWITCH_SERVER" -> {
            service.twitchRepository().banUser(chatModel.userId!!)
                .flowOn(Dispatchers.IO)
                .collectLatest(UserBanResultLambda(service, chatModel, null) as suspend (Any?) -> Unit)
        }
    }
}

/** The YouTube ban of [channelId] from the chat [liveChatId] (YouTubeApiHelper.banUserFromChat): Success with the ban, else Error. */
private fun banFlow(youTube: YouTube, liveChatId: String, channelId: String): Flow<DataResult<*>> = flow {
    // Any exception from the ban call becomes an Error carrying its message and cause, so the flow
    // completes normally and the collector sees the failure as data.
    emit(try {
        DataResult.Success(YouTubeApiHelper.banUserFromChat(youTube, liveChatId, channelId))
    } catch (e: Exception) {
        DataResult.Error(e.message, e)
    })
}

suspend fun removeChatMessage(chatModel: LiveChatModel, service: MultiStreamService) {
    when (chatModel.server) {
        "YOUTUBE_SERVER" -> service.youTube?.let {
            service.youTubeRepository().deleteChatMessage(it, chatModel.messageId!!)
                .flowOn(Dispatchers.IO)
                .collectLatest { result -> service.removeChatMessage(result as DataResult<Int?>, chatModel) }
        }

        "TWITCH_SERVER" -> service.twitchRepository().deleteMessage(chatModel.messageId!!)
            .flowOn(Dispatchers.IO)
            .collectLatest { result -> DeleteMessageResultHandler(service, chatModel).handle(result as DataResult<Boolean>) }
    }
}
