package com.dalnetix.lily.live.services

/** The screen live to a custom RTMP server (SERVER CUSTOM_RTMP_SERVER). */
open class RTMPService : LiveStreamService() {
    override val platform: String
        get() = "rtmp"
}
