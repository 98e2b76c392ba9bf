package com.dalnetix.lily.live.services

import app.live.stream.YouTubeAuthRepository
import com.dalnetix.lily.live.model.VideoInfo
import kotlinx.coroutines.Job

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

    /** The running fetch of the live video's details; null while none is in flight. */
    @JvmField
    var videoInfoRequest: Job? = null

    /** The live video's details as the last fetch gave them; null when it failed. */
    var videoInfo: VideoInfo? = null

    /** Takes the details of a finished fetch (YouTubeVideoInfoLambda); null when the fetch failed. */
    fun onVideoInfoLoaded(info: VideoInfo?) {
        videoInfo = info
    }
}
