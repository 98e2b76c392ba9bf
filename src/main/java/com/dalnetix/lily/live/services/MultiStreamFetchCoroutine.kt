package com.dalnetix.lily.live.services

// Collects the live state of the YouTube broadcast and the Facebook video, when there are any.
suspend fun observeMultiStreamStats(service: MultiStreamService) {
    // One flow per linked platform; the lists can hold zero, one or two entries.
    val flows = listOf<(kotlinx.coroutines.flow.Flow<*>)>().toMutableList()
    val data = service.multiStreamData
    if (data != null) {
        val youtubeEventData = data.youTubeEventData
        if (youtubeEventData != null) {
            // A YouTube event with no youTube client fails here with a NullPointerException.
            flows.add(service.youTubeRepository().getBroadcast(service.youTube!!, youtubeEventData.broadcastId))
        }
        val facebookStream = data.facebookStream
        // Both Facebook ids are required; a stream missing either is not observed.
        if (facebookStream != null &&
            facebookStream.liveVideoId != null &&
            facebookStream.videoId != null
        ) {
            flows.add(
                service.facebookRepository().getLiveVideo(facebookStream.liveVideoId, facebookStream.videoId),
            )
        }
    }
    // With nothing to observe, the old stats are cleared and null is published so the display
    // empties.
    if (flows.isEmpty()) {
        service.clearStreamStats()
        service.updateStreamStats(null)
    } else {
        l60.l.o(
            l60.l.x(
                CombinedFlow(flows.toList().toTypedArray()),
                p60.d_2.e,
            ),
            MultiStreamSuspendLambda(service, null, 1),
        )
    }
}
