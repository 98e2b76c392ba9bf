/*
 * Polls viewer counts from YouTube, Facebook and Twitch for a MultiStreamService and passes each
 * combined result to updateViewerCounts. A platform without a stream id, or Twitch when disabled
 * or without a bot user, gives a fixed zero instead. After a 30-second wait the flows are combined
 * once, then again at an interval that depends on whether the service is live.
 */
package com.dalnetix.lily.live.services

import app.ads.tasks.getBackoffIntervalMs
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

class Style(
    private val service: MultiStreamService
) {
    // Polls the viewer counts of all platforms until the scope is no longer active
    suspend fun execute(scope: CoroutineScope) {
        val youTubeEventData = service.multiStreamData?.youTubeEventData
        val youTubeBroadcastId = youTubeEventData?.broadcastId

        // A single Success(0) keeps a value in every slot of combine; the !! needs service.youTube
        // set whenever a broadcast id exists.
        val youTubeFlow = if (youTubeBroadcastId == null) {
            flowOf(DataResult.Success(0))
        } else {
            service.youTubeRepository().viewerCount(service.youTube!!, youTubeBroadcastId)
        }

        val facebookStream = service.multiStreamData?.facebookStream
        val facebookVideoId = facebookStream?.videoId

        val facebookFlow = if (facebookVideoId == null) {
            flowOf(DataResult.Success(0))
        } else {
            service.facebookRepository().viewerCount(facebookVideoId)
        }

        val twitchFlow = if (!service.twitchEnabled || service.twitchRepository().saveAccountManager.botUser == null) {
            flowOf(DataResult.Success(0))
        } else {
            service.twitchRepository().viewerCount()
        }

        delay(30000)
        if (!scope.isActive) return

        // combine emits a Triple once each flow has a value, flowOn runs the upstream work on
        // Dispatchers.IO, and collectLatest cancels an unfinished update when a newer Triple
        // arrives.
        combine(youTubeFlow, facebookFlow, twitchFlow) { youTubeCount, facebookCount, twitchCount ->
            Triple(youTubeCount, facebookCount, twitchCount)
        }
            .flowOn(Dispatchers.IO)
            .collectLatest { counts -> service.updateViewerCounts(counts) }

        while (true) {
            if (service.isLive) {
                // While live, the wait comes from the viewer count and elapsed time; a null
                // interval cancels the scope, so the isActive check below returns instead of
                // polling again.
                val interval = getBackoffIntervalMs(
                    service.viewerCount,
                    service.elapsedMs
                )
                if (interval != null) {
                    delay(interval)
                } else {
                    scope.cancel()
                }
            } else {
                delay(30000)
            }

            if (!scope.isActive) return

            combine(youTubeFlow, facebookFlow, twitchFlow) { youTubeCount, facebookCount, twitchCount ->
                Triple(youTubeCount, facebookCount, twitchCount)
            }
                .flowOn(Dispatchers.IO)
                .collectLatest { counts -> service.updateViewerCounts(counts) }
        }
    }
}
