package app.schedule

import com.google.api.services.youtube.model.LiveBroadcast

/** One fetch of the platforms' upcoming broadcasts: a listing per platform and YouTube's broadcasts by id. */
data class ApiRequestSource(
    val listings: List<RemoteListing>,
    val youTubeBroadcasts: Map<String, LiveBroadcast>,
)
