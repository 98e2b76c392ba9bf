/*
 * Gathers one status flow per configured destination: the YouTube broadcast flow when YouTube
 * event data exists, and Facebook's liveVideoStatus when both Facebook ids are present. With no
 * flows, it clears the service's stats and posts null. Otherwise it combines the flows, runs them
 * on the IO dispatcher and collects them until completion or cancellation.
 */
package com.dalnetix.lily.live.services

import app.live.stream.FetchYouTubeVideoFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

// Collects the live state of the YouTube broadcast and the Facebook video, when there are any.
suspend fun observeMultiStreamStats(service: MultiStreamService) {
    val flows = listOf<(kotlinx.coroutines.flow.Flow<*>)>().toMutableList()
    val data = service.multiStreamData
    if (data != null) {
        val youtubeEventData = data.youTubeEventData
        if (youtubeEventData != null) {
            // service.youTube must be non-null whenever YouTube event data exists, or the !!
            // throws NullPointerException.
            flows.add(FetchYouTubeVideoFlow(service.youTube!!, youtubeEventData.broadcastId.orEmpty())())
        }
        val facebookStream = data.facebookStream
        if (facebookStream != null &&
            facebookStream.liveVideoId != null &&
            facebookStream.videoId != null
        ) {
            flows.add(
                service.facebookRepository().liveVideoStatus(facebookStream.liveVideoId!!, facebookStream.videoId),
            )
        }
    }
    // Both calls run so that stale stats are dropped when nothing is left to observe.
    if (flows.isEmpty()) {
        service.clearStreamStats()
        service.updateStreamStats(null)
    } else {
        // flowOn moves only the upstream flows onto IO; the collector still runs in the caller's
        // context, and collect suspends this function until the combined flow ends.
        @Suppress("UNCHECKED_CAST")
        (CombinedFlow(flows.toList().toTypedArray()) as Flow<Any?>)
            .flowOn(Dispatchers.IO)
            .collect(MultiStreamSuspendLambda(service, null, 1) as suspend (Any?) -> Unit)
    }
}
