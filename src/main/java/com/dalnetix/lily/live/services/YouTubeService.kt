package com.dalnetix.lily.live.services

/** The screen live to YouTube (SERVER YOUTUBE_SERVER). */
open class YouTubeService : LiveStreamService() {
    override val platform: String
        get() = "youtube"

    /** The channel's subscriber count, as the last successful fetch gave it (YouTubeCountResultHandler). */
    @JvmField
    var subscriberCount: Int = 0
}
