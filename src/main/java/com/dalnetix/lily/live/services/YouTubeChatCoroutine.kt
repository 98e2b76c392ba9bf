/*
 * Coroutine body for two YouTube tasks chosen by kind, both collected on the IO dispatcher. Kind 0
 * streams live chat messages into YouTubeListResultHandler. Any other kind streams subscriber
 * counts into YouTubeCountResultHandler. Each runs as a two-state machine: state 0 starts the
 * collection, state 1 resumes after suspension, and any other state throws.
 */
package com.dalnetix.lily.live.services

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import app.live.stream.SubscriberCountFlow
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import r50.h_2

class YouTubeChatCoroutine(val service: YouTubeService, completion: Continuation<Any?>?, val kind: Int) : h_2(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return YouTubeChatCoroutine(service, completion as Continuation<Any?>?, kind)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as YouTubeChatCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        return if (kind == 0) {
            val service = service
            when (state) {
                0 -> {
                    result.getOrThrow()
                    // Without event data or a live chat id, the body ends at once with Unit, state
                    // stays 0 and nothing is collected.
                    val eventData = service.youTubeEventData
                    if (eventData != null) {
                        val liveChatId = eventData.liveChatId
                        if (liveChatId != null) {
                            // youTube must be non-null here, or the !! throws.
                            val view = service.youTubeRepository().streamChatMessages(service.youTube!!, liveChatId).flowOn(Dispatchers.IO)
                            val handler = YouTubeListResultHandler(service, null)
                            // Setting state 1 before the call lets a resume after
                            // COROUTINE_SUSPENDED go straight to the result check instead of
                            // starting a second collection.
                            state = 1
                            if (l60.l.o(view, handler, this) == suspended) return suspended
                        }
                    }
                }
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        } else {
            val service = service
            when (state) {
                0 -> {
                    result.getOrThrow()
                    // youTube must be non-null in this branch too. Unlike the chat branch, this
                    // one does not check for event data.
                    val view = SubscriberCountFlow(service.youTube!!).flowOn(Dispatchers.IO)
                    val handler = YouTubeCountResultHandler(service, null)
                    state = 1
                    if (l60.l.o(view, handler, this) == suspended) return suspended
                }
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        }
    }
}
