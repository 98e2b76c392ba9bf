package com.dalnetix.lily.live.services

import app.live.stream.YouTubeAuthRepository

/** The screen live to YouTube (SERVER YOUTUBE_SERVER). */
open class YouTubeService : ServiceComponentBase(2) {
    override val platform: String
        get() = "youtube"

    /** The channel's subscriber count, as the last successful fetch gave it (YouTubeCountResultHandler). */
    @JvmField
    var subscriberCount: Int = 0

    /** The YouTube session (sign-in and Data API), set by ServiceComponentBase. */
    @JvmField
    var session: YouTubeAuthRepository? = null
}
