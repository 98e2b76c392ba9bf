package com.dalnetix.lily.live.services

import android.os.SystemClock
import app.live.summary.ChatMessageCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class YouTubeListLambda(private val service: YouTubeService, private val `$caseId`: Int) : (Any?) -> Any {

    /**
     * The case id picks the behaviour: case 0 maps a broadcast id to a chat flow, every other id
     * handles a message list.
     */
    override operator fun invoke(value: Any?): Any {
        return when (`$caseId`) {
            0 -> {
                // Case 0 expects a String and throws ClassCastException for any other value.
                val token = value as String
                service.youTubeRepository().chatMessages(
                    youtube = service.youTube,
                    broadcastId = token
                ).flowOn(Dispatchers.IO)
            }

            else -> {
                val messages = value as List<*>
                ChatMessageCache.addMessages(messages)
                service.onMessages(messages)
                // The fetch time is stored only after the messages are cached and passed on, using
                // the monotonic clock that ignores wall-clock changes.
                service.lastFetchTime = SystemClock.elapsedRealtime()
                Unit
            }
        }
    }
}
