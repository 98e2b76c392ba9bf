package com.dalnetix.lily.live.model

import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.Video

/**
 * A YouTube broadcast paired with its video (null when the video list had no match), and the
 * token of the next page of the broadcast list it came from (null when it was fetched alone).
 */
class LiveVideoModel(
    val liveBroadcast: LiveBroadcast,
    val video: Video?,
    val nextPageToken: String?,
)
