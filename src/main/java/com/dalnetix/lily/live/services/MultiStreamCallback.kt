/*
 * Acts as a function object for a MultiStreamService, with its behaviour fixed by kind. Kind 0
 * turns a live chat id into a flow of that chat's messages, produced on the IO dispatcher. Any
 * other kind caches a message list, then hands it to the service.
 */
package com.dalnetix.lily.live.services

import app.live.summary.ChatMessageCache
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class MultiStreamCallback(
    private val multiStreamService: MultiStreamService,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val liveChatId = o as String
                val multiStreamService = multiStreamService
                // youTube must be set before a kind 0 call, or the !! throws.
                val youTube = multiStreamService.youTube!!
                multiStreamService.youTubeRepository().streamChatMessages(youTube, liveChatId).flowOn(Dispatchers.IO)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val messages = o as List<LiveChatModel>
                ChatMessageCache.addMessages(messages)
                multiStreamService.onChatMessages(messages)
                Unit
            }
        }
    }
}
