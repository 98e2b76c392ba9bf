package com.dalnetix.lily.live.model

/**
 * The destinations of one multistream: the YouTube event, the Facebook live video, the Twitch
 * stream key and the custom RTMP destination; null for each platform left out.
 */
data class MultiStreamData(
    val youTubeEventData: YouTubeEventData?,
    val facebookStream: FacebookStream?,
    val twitchStreamKey: String?,
    val rtmpData: RtmpData?,
)
