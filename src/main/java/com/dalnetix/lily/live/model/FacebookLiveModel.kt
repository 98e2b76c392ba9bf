package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/** A live video as the Graph API returns it on creation: its id and RTMP(S) ingest urls. */
data class FacebookLiveModel(
    val id: String? = null,
    @SerializedName("stream_url") val streamUrl: String? = null,
    @SerializedName("secure_stream_url") val secureStreamUrl: String? = null,
    @SerializedName("backup_stream_url") val backupStreamUrl: List<String>? = null,
)
