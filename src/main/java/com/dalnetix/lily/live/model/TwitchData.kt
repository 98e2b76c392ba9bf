package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/**
 * One item of Twitch's Helix `data` lists that the app reads: a live stream (its viewer count)
 * or a channel's stream key.
 */
data class TwitchData(
    val id: String? = null,
    val title: String? = null,
    @SerializedName("viewer_count") val viewerCount: Int = 0,
    @SerializedName("stream_key") val streamKey: String? = null,
)
