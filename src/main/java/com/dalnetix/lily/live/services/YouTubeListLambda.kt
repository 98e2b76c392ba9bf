/*
 * Acts as one of two lambdas picked by case id. Id 0 turns a token into a chat-message flow, and
 * any other id handles a received list of messages.
 */
package com.dalnetix.lily.live.services

import android.os.SystemClock
import app.live.summary.ChatMessageCache
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class YouTubeListLambda(private val service: YouTubeService, private val `$caseId`: Int) : (Any?) -> Any {

    override operator fun invoke(value: Any?): Any {
        return when (`$caseId`) {
            0 -> {
                val token = value as String
                // flowOn moves the upstream work to IO, and the caller collects on its own
                // context.
                service.youTubeApi().streamChatMessages(token).flowOn(Dispatchers.IO)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val messages = value as List<LiveChatModel>
                ChatMessageCache.addMessages(messages)
                service.onChatMessages(messages)
                // elapsedRealtime is monotonic, so changes to the wall clock do not skew the
                // last-update time.
                service.lastChatUpdateTime = SystemClock.elapsedRealtime()
                Unit
            }
        }
    }
}
