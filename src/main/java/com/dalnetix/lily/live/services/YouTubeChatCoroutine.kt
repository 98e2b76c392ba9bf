package com.dalnetix.lily.live.services

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import r50.h_2

class YouTubeChatCoroutine(val service: YouTubeService, completion: Continuation<Any?>?, val kind: Int) : h_2(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var state = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        @Suppress("UNCHECKED_CAST")
        return YouTubeChatCoroutine(service, completion as Continuation<Any?>?, kind)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as YouTubeChatCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = q50.a.COROUTINE_SUSPENDED
        // Kind 0 streams live chat messages. Any other kind fetches the view count.
        return if (kind == 0) {
            val service = service
            when (state) {
                0 -> {
                    bj.f_2.a0(result)
                    val eventData = service.youTubeEventData
                    // Chat is collected only when both the event data and its liveChatId exist;
                    // otherwise the coroutine completes at once without collecting.
                    if (eventData != null) {
                        val liveChatId = eventData.liveChatId
                        if (liveChatId != null) {
                            val view = l60.l.x(service.youTubeRepository().liveChatMessages(service.youTube, liveChatId), p60.d_2.e)
                            val handler = YouTubeListResultHandler(service, null)
                            // The state is advanced before collecting, so a resumption goes to
                            // branch 1 and does not collect again.
                            state = 1
                            if (l60.l.o(view, handler, this) == suspended) return suspended
                        }
                    }
                }
                1 -> bj.f_2.a0(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        } else {
            val service = service
            when (state) {
                0 -> {
                    bj.f_2.a0(result)
                    val view = l60.l.x(service.youTubeRepository().viewCount(service.youTube), p60.d_2.e)
                    val handler = YouTubeCountResultHandler(service, null)
                    // The same ordering applies here: a resumed call only ends the coroutine.
                    state = 1
                    if (l60.l.o(view, handler, this) == suspended) return suspended
                }
                1 -> bj.f_2.a0(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        }
    }
}
