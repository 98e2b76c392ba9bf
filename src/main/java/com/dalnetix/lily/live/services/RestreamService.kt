package com.dalnetix.lily.live.services

/** The screen live through Restream (SERVER RESTREAM_SERVER). */
open class RestreamService : LiveStreamService() {
    override val platform: String
        get() = "restream"
}
