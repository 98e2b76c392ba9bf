package com.dalnetix.lily.live.services

/** The screen live to several destinations at once (SERVER MULTI_SERVER). */
open class MultiStreamService : LiveStreamService() {
    override val platform: String
        get() = "multi"
}
