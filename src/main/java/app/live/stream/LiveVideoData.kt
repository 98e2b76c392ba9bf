package app.live.stream

/** A Facebook live video as /me/live_videos creates it: its id and the RTMP(S) ingest urls. */
data class LiveVideoData(
    val title: String,
    val id: String?,
    val streamUrl: String?,
    val secureStreamUrl: String?,
)
