package com.dalnetix.lily.live.model

/** A custom RTMP destination split into its parts: host, port, application name, stream key, rtmps (tls). */
data class RtmpData(
    val host: String,
    val port: Int,
    val app: String,
    val streamKey: String?,
    val tls: Boolean = false,
)
