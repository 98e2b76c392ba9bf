package com.dalnetix.lily.live.model

import app.di.YouTubeBroadcastInfo

/**
 * Where a running broadcast goes, per platform: the YouTube broadcast, the Facebook live video,
 * the custom RTMP destination, and a plain RTMP url (Twitch's ingest url with the stream key).
 */
class BroadcastData(var rtmpUrl: String? = null) {
    var youtubeEventData: YouTubeBroadcastInfo? = null
    var facebookStream: FacebookStream? = null
    var customRtmpStream: CustomRtmpStream? = null
}
