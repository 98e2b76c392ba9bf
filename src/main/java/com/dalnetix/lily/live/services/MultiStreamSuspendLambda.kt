/*
 * Suspend handler for multi-platform stream events. caseIndex picks which kind of event the stored
 * input holds: connection data, video info, view counts or a chat message. Each call to invoke
 * builds a fresh instance carrying the value and runs it at once, so one instance serves one
 * event. Every branch reads its event from the input field and rethrows any failure in the passed
 * Result before it updates the service.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.model.ViewCountMultiData
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import r50.h_2
import app.live.summary.ChatMessageCache
import app.account.Platform

class MultiStreamSuspendLambda(val service: MultiStreamService, completion: Continuation<Any?>?, val caseIndex: Int) : h_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Event value set by create. The invokeSuspend parameter has the same name, so the branches
     * read this field through the labelled this.
     */
    var input: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val lambda = MultiStreamSuspendLambda(service, completion as Continuation<Any?>?, caseIndex)
        lambda.input = value
        return lambda
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(value, completion as Continuation<Any?>) as MultiStreamSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(input: Result<Any?>): Any? {
        return when (caseIndex) {

            0 -> {
                val eventData = this@MultiStreamSuspendLambda.input as MultiStreamData?
                input.getOrThrow()
                // The data is stored on the service before the checks, so the checks below see the
                // new value. A null event makes every enabled platform report a failed connection.
                service.multiStreamData = eventData
                if (service.youTubeEnabled && eventData?.youTubeEventData == null) {
                    service.sendMessage("Connect YouTube failed")
                }
                if (service.facebookEnabled && service.multiStreamData?.facebookStream == null) {
                    service.sendMessage("Connect Facebook failed")
                }

                if (service.twitchEnabled && service.multiStreamData?.twitchStreamKey == null) {
                    service.sendMessage("Connect Twitch failed")
                }

                listOf(
                    eventData?.youTubeEventData?.shareLink,
                    eventData?.facebookStream?.shareUrl,
                    if (service.twitchEnabled) service.twitchManager().state.value?.profileUrl else null
                )
                service.onStreamsConnected()
                Unit
            }

            1 -> {
                val event = this@MultiStreamSuspendLambda.input as VideoInfo?
                input.getOrThrow()
                // Loading is hidden before the video info is handed on, and the event may be null.
                service.hideLoading()
                service.onVideoInfo(event)
                Unit
            }

            2 -> {
                val service = service
                // This is a cast to a non-null type, so a null input throws here.
                val event = this@MultiStreamSuspendLambda.input as ViewCountMultiData
                input.getOrThrow()
                // A count of -1 is left out of the total. For example, YouTube 120, Facebook -1
                // and Twitch 30 give a totalViews of 150.
                val youtubeCount = if (event.youTubeViewCount != -1) event.youTubeViewCount else 0
                var totalViews = youtubeCount
                if (event.facebookViewCount != -1) {
                    totalViews += event.facebookViewCount
                }
                if (event.twitchViewCount != -1) {
                    totalViews += event.twitchViewCount
                }

                val counts = event.youTubeViewCount
                val fb = event.facebookViewCount
                val tw = event.twitchViewCount

                // A platform enters the per-platform map only when its count is not negative and
                // it has an active stream id (Twitch must instead be enabled with non-null state).
                // With the example above and all three active, the map holds YouTube 120 and
                // Twitch 30.
                val hasYt = service.multiStreamData?.youTubeEventData?.broadcastId != null
                val hasFb = service.multiStreamData?.facebookStream?.videoId != null
                val hasTw = service.twitchEnabled && service.twitchManager().state.value != null

                val platformMap = buildMap<Platform, Int> {
                    if (hasYt && counts >= 0) put(Platform.YOUTUBE, counts)
                    if (hasFb && fb >= 0) put(Platform.FACEBOOK, fb)
                    if (hasTw && tw >= 0) put(Platform.TWITCH, tw)
                }

                // peakStore lives on the shared ChatMessageCache object, so appends are
                // serialized on that object.
                synchronized(ChatMessageCache) {
                    ChatMessageCache.peakStore.add(platformMap)
                }

                // The summed total reaches the service only after the per-platform snapshot is
                // recorded.
                service.updateViewCount(totalViews)
                Unit
            }

            else -> {
                // This is a non-null cast. Any caseIndex above 2 treats the input as a chat
                // message, which is cached before the service is told.
                val p1 = this@MultiStreamSuspendLambda.input as LiveChatModel
                input.getOrThrow()

                val chatCache = ChatMessageCache
                chatCache.addMessage(p1)
                service.onChatMessage(p1)
                Unit
            }
        }
    }
}
